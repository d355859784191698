/*
 * Holds the list and pull-to-refresh views that a concrete binding passes to its constructor, plus
 * a fragment slot that the concrete setViewModel fills before requesting a rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.ProvisionalSearchFragment;

/**
 * Base for a layout with a list inside a pull-to-refresh container, bound to a search fragment.
 */
public abstract class FragmentProvisionalSearchThumbnailBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public ProvisionalSearchFragment viewModel;

    public FragmentProvisionalSearchThumbnailBinding(View view, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        // Passes no binding component and declares zero observable local fields.
        super(null, view, 0);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefreshLayout;
    }

    public abstract void setViewModel(ProvisionalSearchFragment fragment);
}
