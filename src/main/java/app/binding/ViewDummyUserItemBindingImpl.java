/*
 * Data binding for a layout whose root is a SquareRelativeLayout holding a thumbnail ImageView; it
 * binds no variables. The constructor maps the view tree once, hands the thumbnail to the
 * superclass, clears the root's tag and registers itself on the view. dirtyFlags is read and
 * written only under the instance lock: the constructor and invalidateAll set it to 1 and request
 * a rebind, and executeBindings sets it back to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;
import com.telvevex.unison.view.SquareRelativeLayout;

public final class ViewDummyUserItemBindingImpl extends ViewDummyUserItemBinding {
    public static final SparseIntArray VIEWS_WITH_IDS;

    public long dirtyFlags = -1;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // Slot 0 of the mapBindings result is the root, so the thumbnail takes slot 1 and
        // mapBindings is asked for two slots.
        sparseIntArray.put(R.id.thumbnail, 1);
    }

    public ViewDummyUserItemBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 2, null, VIEWS_WITH_IDS));
    }

    // The layout's views are mapped once and shared with the superclass.
    private ViewDummyUserItemBindingImpl(View view, Object[] objects) {
        super(view, (ImageView) objects[1]);

        ((SquareRelativeLayout) objects[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding so the binding can be looked up
        // from the view.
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
