/*
 * Abstract binding for the message thread layout: it keeps final references to a RecyclerView, a
 * SwipeRefreshLayout and two ImageViews, plus a mutable viewModel slot that subclasses fill
 * through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.MessageThreadFragment;

public abstract class FragmentMessageThreadBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final ImageView errorIcon;
    public final ImageView loadingIcon;
    public MessageThreadFragment viewModel;
    // The screen state the fragment observes (loading, success, failure).
    public com.telvevex.unison.service.model.State screenState;

    public FragmentMessageThreadBinding(View view, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, ImageView errorIcon, ImageView loadingIcon) {
        // A null component and a local field count of 0 mean no observable fields are tracked for
        // this layout.
        super(null, view, 0);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.errorIcon = errorIcon;
        this.loadingIcon = loadingIcon;
    }

    public abstract void setViewModel(MessageThreadFragment fragment);
}
