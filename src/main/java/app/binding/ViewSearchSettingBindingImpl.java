/*
 * Fills ViewSearchSettingBinding from a setting row layout and binds no variables. The constructor
 * maps the tree once into four slots, passes three of them to the superclass, clears the root's
 * tag and registers the binding on the view. mDirtyFlags is guarded by the instance lock: it is 1
 * after construction or invalidateAll and 0 after executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

/**
 * Binding for the header row; extends ViewSearchSettingBinding and binds no data.
 */
public final class ViewSearchSettingBindingImpl extends ViewSearchSettingBinding {

    /**
     * Slot numbers for title, content and arrow, with slot 0 left for the root.
     */
    public static final SparseIntArray viewIdMap;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.title, 1);
        viewIdMap.put(R.id.content, 2);
        viewIdMap.put(R.id.arrow, 3);
    }

    public ViewSearchSettingBindingImpl(View view) {
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 4, null, viewIdMap);
        // Only type-checked, not kept by the binding
        ImageView arrow = (ImageView) bindings[3];
        // By position, titleView receives slot 2 (R.id.content), contentLayout receives the root
        // at slot 0, and subtitleView receives slot 1 (R.id.title). The field names therefore
        // differ from the ids of the views they hold.
        super(view, (TextView) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[1]);
        this.contentLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1;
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
