/*
 * Binds a number picker dialog whose message and subtitle TextViews get click listeners with ids 1
 * and 2, both routed to onClick. The constructor maps the views once, sets bit 2 and requests a
 * rebind so that executeBindings attaches the listeners. No variable is accepted, so bit 1 is
 * never set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import callback.ClickListener;

import com.telvevex.unison.R;

public final class FragmentCustomDialogNumberPickerBindingImpl extends FragmentCustomDialogNumberPickerBinding implements ClickListener.ClickHandler {

    public final ClickListener subtitleClickListener;
    public final ClickListener messageClickListener;
    public final TextView messageView;
    public final TextView subtitleView;

    public FragmentCustomDialogNumberPickerBindingImpl(View view) {
        // There are five slots: message goes to slot 3 and picker to slot 4, and the layout's
        // binding tags fill slots 0 to 2.
        this(view, ViewDataBinding.mapBindings(null, view, 5, null, idIndexMap));
    }

    // The views are mapped once so the superclass and this class share the same result
    private FragmentCustomDialogNumberPickerBindingImpl(View view, Object[] bindings) {
        // The superclass constructor expects the TextView in slot 3 and the NumberPicker in slot
        // 4.
        super(view, ((TextView) bindings[3]), ((NumberPicker) bindings[4]));

        ((RelativeLayout) bindings[0]).setTag(null);
        messageView = (TextView) bindings[1];
        messageView.setTag(null);
        subtitleView = (TextView) bindings[2];
        subtitleView.setTag(null);

        // Lets the binding be found later from the root view.
        view.setTag(R.id.dataBinding, this);

        subtitleClickListener = new ClickListener(this, 2);
        messageClickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Overwrites the initial -1 and leaves only the bit that attaches the listeners.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Bit 2 is the only bit this class sets, so each pass either attaches both listeners or
        // does nothing.
        if ((flags & 2) != 0) {
            messageView.setOnClickListener(messageClickListener);
            subtitleView.setOnClickListener(subtitleClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void onClick(View view, int sourceId) {
    }

    public long dirtyFlags = -1;

    public static final SparseIntArray idIndexMap;

    static {
        idIndexMap = new SparseIntArray();
        idIndexMap.put(R.id.message, 3);
        idIndexMap.put(R.id.picker, 4);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
