/*
 * Abstract data-binding holder for a screen with a scrolling list and pull-to-refresh. The
 * constructor only stores the RecyclerView and SwipeRefreshLayout a subclass has already found,
 * and the subclass decides through setFragment how a SearchThumbnailFragment is applied.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.SearchThumbnailFragment;

/**
 * Same shape as FragmentFootprintsListBinding but typed for SearchThumbnailFragment.
 */
public abstract class FragmentSearchThumbnailBinding extends ViewDataBinding {
	public FragmentSearchThumbnailBinding(View root,
	  RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
		// No binding component is passed and zero observable fields are tracked, so no
		// property-change listeners are registered.
		super(null, root, 0);
		this.recyclerView = recyclerView;
		this.refreshLayout = refreshLayout;
	}
	public abstract void setFragment(SearchThumbnailFragment fragment);
	public final RecyclerView recyclerView;
	public final SwipeRefreshLayout refreshLayout;
	/**
	 * The constructor leaves this null until something assigns it.
	 */
	public SearchThumbnailFragment fragment;
}
