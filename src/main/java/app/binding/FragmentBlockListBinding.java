/*
 * Base binding for the block-list layout, holding the RecyclerView given at construction and a
 * BlockListFragment that subclasses store in setFragment; the super call observes no local fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BlockListFragment;

public abstract class FragmentBlockListBinding extends ViewDataBinding {
	public FragmentBlockListBinding(View root,
	  RecyclerView recyclerView) {
		super(null, root, 0);
		this.recyclerView = recyclerView;
	}
	/**
	 * Takes a BlockListFragment under the name fragment.
	 */
	public abstract void setFragment(BlockListFragment fragment);
	public final RecyclerView recyclerView;
	public BlockListFragment fragment;
}
