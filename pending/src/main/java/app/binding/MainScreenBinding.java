package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;
import com.telvevex.unison.view.ui.MainActivity;

import o1.ClickListener;
import app.ui.ContentFragment;
import app.ui.FragmentModel;
import app.ui.GridFragment;

public final class MainScreenBinding extends FragmentBinding implements
  ClickListener.ClickHandler {

	/**
	 * Only the list is found by id; slots 0 to 2 are filled from tagged views in the layout.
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

	public MainScreenBinding(View root) {
		// Four slots: root layout, the two buttons and the list.
		Object[] bindings =  a0(root, 4, VIEW_IDS);
		super(root,
		  (RecyclerView) bindings[3]
		);
		((android.widget.LinearLayout) bindings[0]).setTag(null);
		this.prevButton = (android.widget.ImageView) bindings[1];
		this.prevButton.setTag(null);
		this.nextButton = (android.widget.ImageView) bindings[2];
		this.nextButton.setTag(null);
		root.setTag(R.id.dataBinding, this);
		// listeners
		this.prevListener = new ClickListener(this, 2);
		this.nextListener = new ClickListener(this, 1);
		synchronized (this) {
			// Bit 0x2 marks the listeners for attaching on the first X; bit 0x1 is kept for
			// viewModel changes.
			dirtyFlags = 2L;
		}
		b0();
	}

	@Override
	public final void X() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Listeners are attached only once, when bit 0x2 is set; a viewModel change alone (0x1)
		// does not reattach them.
		if ((dirtyFlags & 0x2L) != 0) {
			// Crossed on purpose: the previous button gets the listener with id 1 and the next
			// button the one with id 2.
			this.prevButton.setOnClickListener(this.nextListener);
			this.nextButton.setOnClickListener(this.prevListener);
		}
	}

	@Override
	public final boolean Y() {
		synchronized (this) {
			return false
			  || dirtyFlags != 0;
		}
	}

	@Override
	public final void setViewModel(FragmentModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// The listeners read viewModel at click time, so only the bit is set; X does nothing
			// with 0x1.
			dirtyFlags |= 0x1L;
		}
		s();
		b0();
	}

	@Override
	public final void onClick(View view, int id) {
		// Ids come from the ClickListener constructors; an unknown id does nothing.
		switch(id) {
			case 2:
				androidx.fragment.app.p_2 viewModel =
				  this.viewModel;
				// With no viewModel set yet the click is ignored.
				if ((viewModel != null ? 1 : 0) != 0) {
					androidx.fragment.app.c0_2 fragmentManager = viewModel.r();
					androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(
					  fragmentManager);
					// Replaces the content of the container and pushes the change on the back
					// stack under the content tag, so back returns here.
					transaction.e(R.id.container, new GridFragment());
					transaction.c(ContentFragment.TAG);
					transaction.g();
				}
			break;
			case 1:
				androidx.fragment.app.p_2 viewModel0 =
				  this.viewModel;
				if ((viewModel0 != null ? 1 : 0) != 0) {
					androidx.fragment.app.c0_2 fragmentManager0 = viewModel0.r();
					int flag = MainActivity.DEFAULT_FLAG;
					// Pops the back stack to the entry named MainActivity; the -1 and 1 arguments
					// are passed through unchanged.
					fragmentManager0.w(fragmentManager0.new n("MainActivity", -1, 1), false);
				}
			break;
		}
	}
}
