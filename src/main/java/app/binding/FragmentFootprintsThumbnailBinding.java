/*
 * Abstract binding base for a footprints thumbnail screen; it exposes the RecyclerView and the
 * SwipeRefreshLayout, plus a FootprintsThumbnailFragment model that setModel assigns.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.FootprintsThumbnailFragment;

public abstract class FragmentFootprintsThumbnailBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    public FootprintsThumbnailFragment model;
    // The screen state the fragment observes (loading, success, failure).
    public com.telvevex.unison.service.model.State screenState;

    public FragmentFootprintsThumbnailBinding(View view, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        // Zero observable fields are passed, so assigning screenState or model directly triggers
        // no rebind.
        super(null, view, 0);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setModel(FootprintsThumbnailFragment model);
}
