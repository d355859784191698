/*
 * Fills ViewHelpItemBinding from a help row layout and binds no variables. The constructor maps
 * the tree once, passes slot 0 as the container and slot 1 as the title, clears the container's
 * tag and registers the binding on the view. executeBindings, hasPendingBindings and invalidateAll
 * share dirtyFlags under the instance lock, so a requested rebind stays pending until
 * executeBindings zeroes the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

public final class ViewHelpItemBindingImpl extends ViewHelpItemBinding {
    public static final SparseIntArray VIEWS_WITH_IDS;

    public long dirtyFlags = -1;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.title, 1);
    }

    public ViewHelpItemBindingImpl(View view) {
        // mapBindings returns two slots: the root at 0 and, at 1, the view with R.id.title, as
        // VIEWS_WITH_IDS maps it.
        this(view, ViewDataBinding.mapBindings(null, view, 2, null, VIEWS_WITH_IDS));
    }

    // The layout's views are mapped once and shared with the superclass.
    private ViewHelpItemBindingImpl(View view, Object[] objects) {
        super(view, (LinearLayout) objects[0], (TextView) objects[1]);

        // container holds slot 0. Its tag is cleared after mapping and before the binding is
        // stored on view.
        container.setTag(null);
        view.setTag(R.id.dataBinding, this);

        synchronized (this) {
            dirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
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
