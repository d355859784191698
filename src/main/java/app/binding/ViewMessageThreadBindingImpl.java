/*
 * Fills ViewMessageThreadBinding from a message-thread row layout and binds no variables. The
 * constructor maps the view tree once into nine slots, passes the root and the eight id-mapped
 * views to the superclass, clears the userLayout tag and registers itself on the view. dirtyFlags
 * is guarded by the instance lock. The constructor and invalidateAll set it to 1, and
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

public final class ViewMessageThreadBindingImpl extends ViewMessageThreadBinding {
    /**
     * Slot 0 is reserved for the root, so the eight ids fill slots 1 to 8 and mapBindings is asked
     * for nine.
     */
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.userLayout, 1);
        sparseIntArray.put(R.id.nickName, 2);
        sparseIntArray.put(R.id.distanceAndAddress, 3);
        sparseIntArray.put(R.id.message, 4);
        sparseIntArray.put(R.id.informationMessage, 5);
        sparseIntArray.put(R.id.messageTime, 6);
        sparseIntArray.put(R.id.unread, 7);
        sparseIntArray.put(R.id.thumbnail, 8);
    }

    public ViewMessageThreadBindingImpl(View view) {
        Object[] views = ViewDataBinding.mapBindings(null, view, 9, null, viewsWithIds);
        // Arguments follow the superclass parameter order, not slot order. The order is slot 3
        // (distanceAndAddress), then 5, the root at 0, 4, 6, 2, 8, 7, and last slot 1
        // (userLayout).
        super(view, (TextView) views[3], (TextView) views[5], (RelativeLayout) views[0], (TextView) views[4], (TextView) views[6], (TextView) views[2], (ImageView) views[8], (TextView) views[7], (LinearLayout) views[1]);
        this.userLayout.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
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
