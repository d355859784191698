/*
 * Maps a chat message row's views into one binding object that binds no data and only tracks
 * whether a bind pass is pending. The static id table gives each view a slot. The constructor asks
 * mapBindings for those slots, hands fifteen of them to the base constructor in its own parameter
 * order, and registers the binding as the root view's data-binding tag. dirtyFlags is guarded by
 * the object lock: the constructor and invalidateAll set it and then call requestRebind,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

/**
 * Chat row with a receive side and a send side; index order in viewsWithIds must match the base
 * constructor's arguments.
 */
public final class ViewMessageItemBindingImpl extends ViewMessageItemBinding {
    /**
     * Maps a layout id to its slot in the array mapBindings returns. Slots 1 to 19 are all taken,
     * so the constructor asks for 20; a new id here needs a larger count there.
     */
    public static final SparseIntArray viewsWithIds;
    /**
     * Starts at -1 so every bit reads as dirty until the constructor sets it.
     */
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.receiveLayout, 1);
        sparseIntArray.put(R.id.receiveThumbnail, 2);
        sparseIntArray.put(R.id.receiveNickName, 3);
        sparseIntArray.put(R.id.receiveMessage, 4);
        sparseIntArray.put(R.id.receiveAttachment, 5);
        sparseIntArray.put(R.id.receiveAttachmentTop, 6);
        sparseIntArray.put(R.id.receiveAttachmentFrame, 7);
        sparseIntArray.put(R.id.receiveAttachmentThumbnail, 8);
        sparseIntArray.put(R.id.receiveAttachmentText, 9);
        sparseIntArray.put(R.id.receiveMessageTime, 10);
        sparseIntArray.put(R.id.sendLayout, 11);
        sparseIntArray.put(R.id.sendMessageTime, 12);
        sparseIntArray.put(R.id.sendMessage, 13);
        sparseIntArray.put(R.id.sendAttachment, 14);
        sparseIntArray.put(R.id.sendAttachmentTop, 15);
        sparseIntArray.put(R.id.sendAttachmentFrame, 16);
        sparseIntArray.put(R.id.sendAttachmentThumbnail, 17);
        sparseIntArray.put(R.id.sendAttachmentText, 18);
        sparseIntArray.put(R.id.sendThumbnail, 19);
    }

    public ViewMessageItemBindingImpl(View view) {
        // Collects 20 views: index 0 is the root, 1 to 19 come from the id table.
        Object[] views = ViewDataBinding.mapBindings(null, view, 20, null, viewsWithIds);
        // cast only; these views are not kept by the base binding
        ConstraintLayout receiveAttachmentFrame = (ConstraintLayout) views[7];
        ImageView receiveAttachmentTop = (ImageView) views[6];
        ConstraintLayout sendAttachmentFrame = (ConstraintLayout) views[16];
        ImageView sendAttachmentTop = (ImageView) views[15];
        // Slot order and argument order differ. For example, receiveAttachment (slot 5) is the
        // first view argument, and receiveLayout (slot 1) is the fourth.
        super(view, (RelativeLayout) views[5], (TextView) views[9], (ImageView) views[8], (LinearLayout) views[1], (TextView) views[4], (TextView) views[10], (TextView) views[3], (ImageView) views[2], (RelativeLayout) views[14], (TextView) views[18], (ImageView) views[17], (LinearLayout) views[11], (TextView) views[13], (TextView) views[12], (ImageView) views[19]);
        ((LinearLayout) views[0]).setTag((Object) null);
        // Storing the binding under R.id.dataBinding lets code that holds only the row view
        // retrieve this binding.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only the initial-bind bit; the layout has no variables, so executeBindings just
            // clears it.
            this.dirtyFlags = 1;
        }
        // requestRebind schedules executeBindings, which clears the flag set above.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending. The flag stays nonzero from the constructor or
            // invalidateAll until executeBindings runs.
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
        // Returns false for every id, so no variable is ever accepted or stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a field change never marks this binding dirty.
        return false;
    }
}
