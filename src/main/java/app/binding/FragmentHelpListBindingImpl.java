/*
 * Binds the help list layout to a HelpListFragment. The constructor maps the layout's views into
 * five slots, keeps the two image buttons and schedules a first binding pass. A long bit set
 * records pending work under the object lock. executeBindings takes and clears that bit set, and
 * only bit 2 leads to view changes: it attaches the two ClickListener instances. Each
 * ClickListener calls back into onClick with its source id, and onClick forwards to the fragment
 * held in viewModel.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickListener;
import com.telvevex.unison.R;
import com.telvevex.unison.BR;
import app.ui.HelpListFragment;

public final class FragmentHelpListBindingImpl extends FragmentHelpListBinding implements ClickListener.ClickHandler {
    /**
     * Maps layout id to slot index for views found by id: header goes to slot 3 and recyclerView
     * to slot 4, while slots 0 to 2 are matched by tag.
     */
    public static final SparseIntArray viewsWithIds;
    public final ImageView cameraButton;
    public final ClickListener cameraClickListener;
    public final ImageView galleryButton;
    public final ClickListener galleryClickListener;
    /**
     * Starts with every bit set; the constructor narrows it to 2 before the first pass.
     */
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.header, 3);
        sparseIntArray.put(R.id.recyclerView, 4);
    }

    public FragmentHelpListBindingImpl(View view) {
        Object[] views = ViewDataBinding.mapBindings(null, view, 5, null, viewsWithIds);
        // cast only; the header view is not kept
        ImageView header = (ImageView) views[3];
        super(view, (RecyclerView) views[4]);
        ((LinearLayout) views[0]).setTag((Object) null);
        ImageView imageView = (ImageView) views[1];
        this.cameraButton = imageView;
        imageView.setTag((Object) null);
        ImageView imageView2 = (ImageView) views[2];
        this.galleryButton = imageView2;
        imageView2.setTag((Object) null);
        // Storing this under R.id.dataBinding lets the root view be traced back to its binding.
        view.setTag(R.id.dataBinding, this);
        // Source ids 1 and 2 are what onClick later receives to tell the camera and gallery
        // buttons apart.
        this.cameraClickListener = new ClickListener(this, 1);
        this.galleryClickListener = new ClickListener(this, 2);
        synchronized (this) {
            // Bit 2 is the only bit executeBindings acts on, so this makes the first pass attach
            // the click listeners.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left by the constructor, setViewModel or invalidateAll counts as pending
            // until executeBindings clears it.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and clearing together under the lock means a bit set by another thread after
            // this point waits for the next pass instead of being dropped.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((flags & 2) != 0) {
            // Bit 1 from setViewModel changes no view here, because onClick reads viewModel at tap
            // time.
            this.cameraButton.setOnClickListener(this.cameraClickListener);
            this.galleryButton.setOnClickListener(this.galleryClickListener);
        }
    }

    @Override
    public final void onClick(View view, int sourceId) {
        // Both ids end in closeScreen; a tap before any fragment is set, or after it is set to
        // null, does nothing.
        boolean hasViewModel = true;
        if (sourceId == 1) {
            HelpListFragment fragment = this.viewModel;
            if (fragment == null) {
                hasViewModel = false;
            }
            if (hasViewModel) {
                fragment.closeScreen();
            }
        } else if (sourceId == 2) {
            HelpListFragment fragment = this.viewModel;
            if (fragment == null) {
                hasViewModel = false;
            }
            if (hasViewModel) {
                fragment.closeScreen();
            }
        }
    }

    @Override
    public final void setViewModel(HelpListFragment fragment) {
        this.viewModel = fragment;
        synchronized (this) {
            // Bit 1 is ORed in so a pending bit 2 from the constructor survives until the next
            // pass.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 2, so the next pass reattaches the click listeners.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller this binding has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((HelpListFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
