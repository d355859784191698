/*
 * Binds a progress layout by looking up its views once and tracking pending work in a dirty flag.
 * The constructor maps views by id, marks the binding dirty and requests a rebind. executeBindings
 * clears the flag, hasPendingBindings reports it, and invalidateAll sets it again. No variables or
 * observed fields exist, so the flag is all the binding updates.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

public final class ProgressBindingImpl extends ProgressBinding {

    /**
     * Maps view ids to slots in the array returned by mapBindings: container goes to 1 and
     * progressBar to 2, while slot 0 holds the root.
     */
    public static final SparseIntArray viewIdMap;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.container, 1);
        viewIdMap.put(R.id.progressBar, 2);
    }

    public ProgressBindingImpl(View view) {
        // The count 3 sizes the result array: the root plus the two mapped views.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 3, null, viewIdMap);
        // Only type-checked, not kept by the binding
        FrameLayout container = (FrameLayout) bindings[1];
        super(view, (ProgressBar) bindings[2]);
        ((RelativeLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }

        // Finish binding
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void bindView() {

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
