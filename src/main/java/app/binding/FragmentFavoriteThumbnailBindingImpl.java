/*
 * Binds a favorites thumbnail screen with two ImageViews and a RecyclerView. Click id 2 replaces
 * the container with a FavoriteListFragment and adds it to the back stack. Click id 1 pops back to
 * the MainActivity entry. Both act through the FavoriteThumbnailFragment view model's parent
 * fragment manager. The constructor maps the views, sets bit 2 and requests a rebind, and
 * executeBindings then attaches the listeners.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;
import com.telvevex.unison.BR;

import callback.ClickListener;
import app.ui.ContentFragment;
import app.ui.FavoriteThumbnailFragment;
import app.ui.FavoriteListFragment;

public final class FragmentFavoriteThumbnailBindingImpl extends FragmentFavoriteThumbnailBinding implements
  ClickListener.ClickHandler {

	/**
	 * Only recyclerView is found by id, in slot 3; slots 0 to 2 are the root and the two
	 * ImageViews, filled from binding tags.
	 */
	public static final SparseIntArray VIEW_IDS;
	static {
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.recyclerView, 3);
	}
	public long dirtyFlags = -1L;
	public final android.widget.ImageView prevButton;
	public final android.widget.ImageView nextButton;
	public final ClickListener prevListener;
	public final ClickListener nextListener;

	public FragmentFavoriteThumbnailBindingImpl(View root) {
		Object[] bindings =  mapBindings(null, root, 4, null, VIEW_IDS);
		super(root,
		  (RecyclerView) bindings[3]
		);
		((android.widget.LinearLayout) bindings[0]).setTag(null);
		this.prevButton = (android.widget.ImageView) bindings[1];
		this.prevButton.setTag(null);
		this.nextButton = (android.widget.ImageView) bindings[2];
		this.nextButton.setTag(null);
		// Registers this binding on the root view so it can be looked up later.
		root.setTag(R.id.dataBinding, this);
		// listeners
		this.prevListener = new ClickListener(this, 2);
		this.nextListener = new ClickListener(this, 1);
		synchronized (this) {
			// Bit 0x2 marks the listeners for attaching on the first executeBindings; bit 0x1 is kept for
			// viewModel changes.
			dirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		if ((dirtyFlags & 0x2L) != 0) {
			// prevButton gets nextListener, so a click on it reaches case 1 and pops the back
			// stack. nextButton gets prevListener, so it reaches case 2 and opens the list.
			this.prevButton.setOnClickListener(this.nextListener);
			this.nextButton.setOnClickListener(this.prevListener);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return false
			  || dirtyFlags != 0;
		}
	}

	@Override
	public final void setViewModel(FavoriteThumbnailFragment viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// The listeners read viewModel at click time, so only the bit is set; executeBindings does nothing
			// with 0x1.
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.viewModel);
		requestRebind();
	}

	@Override
	public final void onClick(View view, int id) {
		switch(id) {
			case 2:
				androidx.fragment.app.Fragment viewModel =
				  this.viewModel;
				// In both cases a null view model makes the click do nothing.
				if ((viewModel != null ? 1 : 0) != 0) {
					androidx.fragment.app.FragmentManager fragmentManager = viewModel.getParentFragmentManager();
					androidx.fragment.app.FragmentTransaction transaction =
					  fragmentManager.beginTransaction();
					transaction.replace(R.id.container, new FavoriteListFragment());
					// Adding the transaction to the back stack under ContentFragment.TAG lets Back
					// return to this screen from the list.
					transaction.addToBackStack(ContentFragment.TAG);
					transaction.commit();
				}
			break;
			case 1:
				androidx.fragment.app.Fragment viewModel0 =
				  this.viewModel;
				if ((viewModel0 != null ? 1 : 0) != 0) {
					androidx.fragment.app.FragmentManager fragmentManager0 = viewModel0.getParentFragmentManager();
					// Pops the back stack to the entry named MainActivity; the inclusive flag
					// removes that entry as well.
					fragmentManager0.popBackStack("MainActivity", androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
			break;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Resetting the flags to 2 drops a pending bit 1 and makes the next pass attach both
			// listeners again.
			dirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		if (BR.viewModel == variableId) {
			setViewModel((FavoriteThumbnailFragment) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// There are no observable fields, so no field change ever calls for a rebind.
		return false;
	}
}
