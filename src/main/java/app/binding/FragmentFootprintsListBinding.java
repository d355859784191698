/*
 * Abstract data-binding base exposing a RecyclerView and a SwipeRefreshLayout; setFragment stores
 * the FootprintsListFragment in fragment, which the implementation's click handlers read when a
 * button is pressed.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.FootprintsListFragment;

/**
 * Holds a list inside a pull-to-refresh layout; the view model arrives through setFragment.
 */
public abstract class FragmentFootprintsListBinding extends ViewDataBinding {
	public FragmentFootprintsListBinding(View root,
	  RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
		// No binding component and no observable local fields, hence null and 0.
		super(null, root, 0);
		this.recyclerView = recyclerView;
		this.refreshLayout = refreshLayout;
	}
	public abstract void setFragment(FootprintsListFragment fragment);
	public final RecyclerView recyclerView;
	public final SwipeRefreshLayout refreshLayout;
	public FootprintsListFragment fragment;
}
