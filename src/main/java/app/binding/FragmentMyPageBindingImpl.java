/*
 * Connects the my-page layout to navigation. The constructor maps 21 views, passes most to the
 * base class, clears their tags, registers the binding on the root and creates six listeners; bit
 * 0x2 makes the first executeBindings attach them. Each click arrives in onClick with its action
 * number, and if a fragment has been set it replaces the main container, adds a fragment over
 * frontContainer, or opens a video viewer. The fragment is never bound to any view: setFragment
 * only stores it and raises bit 0x1.
 */
package app.binding;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.telvevex.unison.R;
import com.telvevex.unison.BR;
import com.telvevex.unison.view.OutlineTextViewBlack;
import com.telvevex.unison.view.OutlineTextViewPink;

import callback.ClickListener;
import app.ui.FootprintsThumbnailFragment;
import app.ui.FavoriteThumbnailFragment;
import app.ui.FrontFragment;
import app.ui.MyPageFragment;
import app.ui.MyProfileFragment;
import app.ui.DescriptionFragment;

public final class FragmentMyPageBindingImpl extends FragmentMyPageBinding implements
  ClickListener.ClickHandler {

	/**
	 * Views found by these ids land at the given slots; slots 7 to 9 are read only as constructor
	 * locals, the rest feed base fields, and slots 0 to 6 are not listed here.
	 */
	public static final SparseIntArray VIEW_IDS;
	static {
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.header, 7);
		VIEW_IDS.put(R.id.headerTitle, 8);
		VIEW_IDS.put(R.id.scrollView, 9);
		VIEW_IDS.put(R.id.pointAndCoin, 10);
		VIEW_IDS.put(R.id.thumbnail, 11);
		VIEW_IDS.put(R.id.nickname, 12);
		VIEW_IDS.put(R.id.address, 13);
		VIEW_IDS.put(R.id.age, 14);
		VIEW_IDS.put(R.id.height, 15);
		VIEW_IDS.put(R.id.profileParam3, 16);
		VIEW_IDS.put(R.id.profileParam1, 17);
		VIEW_IDS.put(R.id.profileParam4, 18);
		VIEW_IDS.put(R.id.profileParam2, 19);
		VIEW_IDS.put(R.id.selfIntroduction, 20);
	}
	public long dirtyFlags = -1L;
	public final ClickListener thumbnailListener;
	public final ClickListener backListener;
	public final ClickListener addressListener;
	public final ClickListener ageListener;
	public final ClickListener outlineListener;
	public final ClickListener scrollListener;
	public final OutlineTextViewBlack blackOutlineText;
	public final android.widget.ImageView backButton;

	public FragmentMyPageBindingImpl(View root) {
		// 21 is one past the highest slot, 20; each index below must hold the view type it is cast
		// to.
		Object[] bindings =  mapBindings(null, root, 21, null, VIEW_IDS);
		ImageView header = (ImageView) bindings[7];
		OutlineTextViewPink headerTitle = (OutlineTextViewPink) bindings[8];
		ScrollView scrollView = (ScrollView) bindings[9];
		// Order follows the base constructor, not the slots: slot 13 becomes addressView, 10
		// pointView, 11 thumbnail, 3 frontContainer.
		super(root,
		  (android.widget.TextView) bindings[13],
		  (android.widget.TextView) bindings[14],
		  (android.widget.FrameLayout) bindings[3],
		  (android.widget.TextView) bindings[15],
		  (android.widget.ImageView) bindings[4],
		  (android.widget.ImageView) bindings[5],
		  (android.widget.ImageView) bindings[6],
		  (android.widget.TextView) bindings[12],
		  (android.widget.TextView) bindings[10],
		  (android.widget.TextView) bindings[17],
		  (android.widget.TextView) bindings[19],
		  (android.widget.TextView) bindings[16],
		  (android.widget.TextView) bindings[18],
		  (android.widget.TextView) bindings[20],
		  (android.widget.ImageView) bindings[11]
		);
		this.frontContainer.setTag(null);
		this.thumbnailButton.setTag(null);
		this.nicknameButton.setTag(null);
		this.scrollButton.setTag(null);
		((android.widget.LinearLayout) bindings[0]).setTag(null);
		this.blackOutlineText = (OutlineTextViewBlack) bindings[1];
		this.blackOutlineText.setTag(null);
		this.backButton = (android.widget.ImageView) bindings[2];
		this.backButton.setTag(null);
		// Storing the binding under R.id.dataBinding lets DataBindingUtil.getBinding on the root
		// return it.
		root.setTag(R.id.dataBinding, this);
		// listeners
		this.thumbnailListener = new ClickListener(this, 4);
		this.backListener = new ClickListener(this, 2);
		this.addressListener = new ClickListener(this, 5);
		this.ageListener = new ClickListener(this, 3);
		this.outlineListener = new ClickListener(this, 1);
		this.scrollListener = new ClickListener(this, 6);
		synchronized (this) {
			// Bit 0x2 drives the one-time listener attachment in executeBindings; bit 0x1 is set by setFragment.
			dirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		// Flags are copied and zeroed under the lock, so a change made during this pass sets bits
		// for the next one.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		if ((dirtyFlags & 0x2L) != 0) {
			// Resulting pairs: frontContainer runs action 3 (video), thumbnailButton 4
			// (favorites), nicknameButton 5 (footprints), scrollButton 6 (description),
			// blackOutlineText 1 (profile), backButton 2 (front).
			this.frontContainer.setOnClickListener(this.ageListener);
			this.thumbnailButton.setOnClickListener(this.thumbnailListener);
			this.nicknameButton.setOnClickListener(this.addressListener);
			this.scrollButton.setOnClickListener(this.scrollListener);
			this.blackOutlineText.setOnClickListener(this.outlineListener);
			this.backButton.setOnClickListener(this.backListener);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		// True from construction until the first pass, and again after setFragment or
		// invalidateAll.
		synchronized (this) {
			return false
			  || dirtyFlags != 0;
		}
	}

	@Override
	public final void setFragment(MyPageFragment fragment) {
		this.fragment = fragment;
		synchronized (this) {
			// Only marks a change; executeBindings does nothing with bit 0x1, so the listeners keep reading the
			// new field.
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.fragment);
		requestRebind();
	}

	@Override
	public final void onClick(View view, int id) {
		// Each case copies the field to a local and does nothing when it is null; ids outside 1 to
		// 6 are ignored.
		switch(id) {
			case 1:
				MyPageFragment fragment =
				  this.fragment;
				if ((fragment != null ? 1 : 0) != 0) {
					androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
					androidx.fragment.app.FragmentTransaction transaction =
					  fragmentManager.beginTransaction();
					// replace removes whatever R.id.container holds; the back-stack entry lets
					// Back restore it. Cases 4 and 5 do the same with a different fragment.
					transaction.replace(R.id.container, new MyProfileFragment());
					transaction.addToBackStack(MyPageFragment.TAG);
					transaction.commit();
				}
			break;
			case 2:
				MyPageFragment fragment0 =
				  this.fragment;
				if ((fragment0 != null ? 1 : 0) != 0) {
					androidx.fragment.app.FragmentManager fragmentManager0 = fragment0.getParentFragmentManager();
					androidx.fragment.app.FragmentTransaction transaction0 =
					  fragmentManager0.beginTransaction();
					// add stacks the new fragment in frontContainer without removing existing
					// ones; case 6 does the same with DescriptionFragment but records
					// MyPageFragment.TAG as the entry name.
					transaction0.add(R.id.frontContainer, new FrontFragment(), null);
					transaction0.addToBackStack(FrontFragment.TAG);
					transaction0.commit();
				}
			break;
			case 3:
				MyPageFragment fragment1 =
				  this.fragment;
				if ((fragment1 != null ? 1 : 0) != 0) {
					fragment1.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(
					  Uri.parse(fragment1.pageTitle), "video/*"));
				}
			break;
			case 4:
				MyPageFragment fragment2 =
				  this.fragment;
				if ((fragment2 != null ? 1 : 0) != 0) {
					androidx.fragment.app.FragmentManager fragmentManager1 = fragment2.getParentFragmentManager();
					androidx.fragment.app.FragmentTransaction transaction1 =
					  fragmentManager1.beginTransaction();
					transaction1.replace(R.id.container, new FavoriteThumbnailFragment());
					transaction1.addToBackStack(MyPageFragment.TAG);
					transaction1.commit();
				}
			break;
			case 5:
				MyPageFragment fragment3 =
				  this.fragment;
				if ((fragment3 != null ? 1 : 0) != 0) {
					androidx.fragment.app.FragmentManager fragmentManager2 = fragment3.getParentFragmentManager();
					androidx.fragment.app.FragmentTransaction transaction2 =
					  fragmentManager2.beginTransaction();
					transaction2.replace(R.id.container, new FootprintsThumbnailFragment());
					transaction2.addToBackStack(MyPageFragment.TAG);
					transaction2.commit();
				}
			break;
			case 6:
				MyPageFragment fragment4 =
				  this.fragment;
				if ((fragment4 != null ? 1 : 0) != 0) {
					androidx.fragment.app.FragmentManager fragmentManager3 = fragment4.getParentFragmentManager();
					androidx.fragment.app.FragmentTransaction transaction3 =
					  fragmentManager3.beginTransaction();
					transaction3.add(R.id.frontContainer, new DescriptionFragment(), null);
					transaction3.addToBackStack(MyPageFragment.TAG);
					transaction3.commit();
				}
			break;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Overwrites rather than ORs, dropping bit 0x1, which no pass uses; the next pass
			// reattaches all six listeners.
			dirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only the fragment variable is accepted; a non-null value of another type fails the cast.
		if (BR.fragment == variableId) {
			setFragment((MyPageFragment) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
