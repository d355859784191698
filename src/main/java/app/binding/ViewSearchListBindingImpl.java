/*
 * Fills ViewSearchListBinding from a search row layout and binds no variables. The constructor
 * maps the tree once into nine slots, passes eight of them to the superclass, clears the row
 * root's tag and registers itself on the view. mDirtyFlags changes only under the instance lock:
 * the constructor and invalidateAll set it to 1 and request a rebind, and executeBindings sets it
 * to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

/**
 * Extends ViewSearchListBinding and binds no data; it only collects the profile views.
 */
public final class ViewSearchListBindingImpl extends ViewSearchListBinding {

    /**
     * Slot 0 is the root, so the eight ids take slots 1 to 8 and mapBindings is asked for nine.
     */
    public static final SparseIntArray viewIdMap;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.thumbnail, 1);
        viewIdMap.put(R.id.profileLayout, 2);
        viewIdMap.put(R.id.nickName, 3);
        viewIdMap.put(R.id.prefecture, 4);
        viewIdMap.put(R.id.distance, 5);
        viewIdMap.put(R.id.age, 6);
        viewIdMap.put(R.id.backgroundSelfIntroduction, 7);
        viewIdMap.put(R.id.selfIntroduction, 8);
    }

    public ViewSearchListBindingImpl(View view) {
        // bindings[i] holds the view for slot i, so bindings[0] is the row root, which the
        // superclass stores as headerLayout.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 9, null, viewIdMap);
        // Only type-checked, not kept by the binding
        LinearLayout profileLayout = (LinearLayout) bindings[2];
        // Argument order must follow the ViewSearchListBinding constructor, not slot order: age comes
        // first, then the background frame.
        super(view, (TextView) bindings[6], (FrameLayout) bindings[7], (TextView) bindings[5], (RelativeLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[8], (ImageView) bindings[1]);
        // headerLayout is slot 0, the row root passed as the relativeLayout argument. Its tag is
        // cleared once mapping is done.
        this.headerLayout.setTag(null);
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
            // The check runs under the same lock that executeBindings and invalidateAll use, so it
            // never reads a partly written long.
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
