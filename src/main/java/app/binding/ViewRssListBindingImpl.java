/*
 * Finds a title view and a datetime view by id, treats the root layout as the content area, and
 * hands all three to ViewRssListBinding. It binds no data, so its only state is a pending flag.
 * The public constructor maps the views once and passes them to a private overload. The
 * constructor and invalidateAll set the flag and executeBindings clears it, each under the object
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

/**
 * A {@link ViewDataBinding} implementation.
 */
public final class ViewRssListBindingImpl extends ViewRssListBinding {

    public static final SparseIntArray viewIdMap;

    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title, 1);
        // Slots 1 and 2 are looked up by id; slot 0 is the tagged root layout.
        viewIdMap.put(R.id.datetime, 2);
    }

    public ViewRssListBindingImpl(View view) {
        // Asks for 3 slots, one more than the highest index in viewIdMap.
        this(view, ViewDataBinding.mapBindings(null, view, 3, null, viewIdMap));
    }

    private ViewRssListBindingImpl(View view, Object[] bindings) {
        // The base takes title, content and footer in that order. So slot 2, the datetime view,
        // lands in titleView, and slot 1, the title view, lands in footerView.
        super(view, (TextView)bindings[2],
                (LinearLayout)bindings[0],
                (TextView)bindings[1]);
        this.contentLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Only the initial bit is set; executeBindings just clears it, since nothing here needs binding.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction or invalidateAll until executeBindings resets the
            // flag to 0.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since this binding keeps no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
