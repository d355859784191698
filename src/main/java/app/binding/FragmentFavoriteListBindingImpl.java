/*
 * Binds the favourites list layout. The constructor maps the root, two icons and a RecyclerView,
 * and the first executeBindings pass wires the icons to ClickListeners with sources 1 and 2.
 * onClick takes the FavoriteListFragment stored by setViewModel and navigates through its parent
 * fragment manager. mDirtyFlags, guarded by synchronized(this), tracks work: bit 2 means listeners
 * still need attaching, bit 1 a new view model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickListener;
import app.ui.FavoriteListFragment;
import app.ui.ContentFragment;
import app.ui.FavoriteThumbnailFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.BR;

/**
 * The back icon (source 1) pops back to the "MainActivity" entry, and the close icon (source 2)
 * opens a new FavoriteThumbnailFragment.
 */
public final class FragmentFavoriteListBindingImpl extends FragmentFavoriteListBinding implements ClickListener.Listener {

    /**
     * Only the RecyclerView is looked up by id, in slot 3; the root and icons are placed by
     * mapBindings without entries here.
     */
    public static final SparseIntArray viewIdMap;
    public final ImageView backIcon;
    public final ImageView closeIcon;
    public final ClickListener mCallback1;
    public final ClickListener mCallback2;
    /**
     * Starts at -1 so hasPendingBindings reports true until the constructor narrows it to 2.
     */
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.recyclerView, 3);
    }

    public FragmentFavoriteListBindingImpl(View view) {
        // Four slots: root 0, back icon 1, close icon 2, RecyclerView 3.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 4, null, viewIdMap);
        // The superclass keeps the RecyclerView, while this class keeps the two icons it wires
        // itself.
        super(view, (RecyclerView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        ImageView imageView = (ImageView) bindings[1];
        this.backIcon = imageView;
        imageView.setTag(null);
        ImageView imageView2 = (ImageView) bindings[2];
        this.closeIcon = imageView2;
        imageView2.setTag(null);
        view.setTag(R.id.dataBinding, this);

        // create click callbacks
        this.mCallback1 = new ClickListener(this, 1);
        // These source ids are matched in onClick: 1 means back, 2 means close.
        this.mCallback2 = new ClickListener(this, 2);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }

        // Finish binding
        requestRebind();
    }

    @Override
    public final void onClick(View view, int sourceId) {
        FavoriteListFragment viewmodel = this.viewModel;
        // With no view model yet, neither icon does anything, since the fragment manager comes
        // from it.
        if (viewmodel == null) {
            return;
        }

        if (sourceId == 1) {
            FragmentManager fragmentManager = viewmodel.getParentFragmentManager();
            // Flag 1 is the inclusive pop, so the "MainActivity" entry is removed as well.
            fragmentManager.popBackStack("MainActivity", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (sourceId == 2) {
            FragmentManager fragmentManager = viewmodel.getParentFragmentManager();
            // A new FavoriteThumbnailFragment is built on each click, and each click adds its own
            // back stack entry.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Replaces what is in R.id.container and adds it to the back stack under
            // ContentFragment.TAG, so back returns to this list.
            transaction.replace(R.id.container, new FavoriteThumbnailFragment());
            transaction.addToBackStack(ContentFragment.TAG);
            // commit schedules the transaction rather than running it at once.
            transaction.commit();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock means a flag set by another thread after this read is kept
            // for the next pass.
            this.mDirtyFlags = 0;
        }
        // Both listeners are attached only on the first pass.
        if ((dirtyFlags & 2) != 0) {
            this.backIcon.setOnClickListener(this.mCallback1);
            this.closeIcon.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setViewModel(FavoriteListFragment fragment) {
        this.viewModel = fragment;
        synchronized (this) {
            // Bit 1 only marks the change; executeBindings ignores it because onClick reads
            // viewModel when clicked.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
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
        if (BR.viewModel == variableId) {
            setViewModel((FavoriteListFragment) variable);
            return true;
        }
        // Other variable ids return false, telling the caller this layout does not use them.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
