/*
 * Base binding for the list screen, holding a RecyclerView, a SwipeRefreshLayout and the
 * RssListFragment used as the binding variable. The implementation fills the two views from mapped
 * slots and supplies setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.RssListFragment;

/**
 * A {@link ViewDataBinding} for a refreshable list.
 */
public abstract class FragmentRssListBinding extends ViewDataBinding {

    /**
     * Written by setViewModel and read by the implementation's click handler.
     */
    public RssListFragment viewModel;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public FragmentRssListBinding(View root, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        // Zero observed fields, so no local field changes are tracked.
        super(null, root, 0);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public abstract void setViewModel(RssListFragment viewModel);
}
