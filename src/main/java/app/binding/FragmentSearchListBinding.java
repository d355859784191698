/*
 * Keeps the recycler view and refresh layout a subclass passes in, plus a public SearchFragment
 * field that the subclass sets through setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.SearchFragment;

/**
 * Binding for a pull-to-refresh list used by SearchFragment.
 */
public abstract class FragmentSearchListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Null until setViewModel runs; public and mutable, so readers must handle null.
     */
    public SearchFragment viewModel;

    public FragmentSearchListBinding(View view, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(null, view, 0);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(SearchFragment fragment);
}
