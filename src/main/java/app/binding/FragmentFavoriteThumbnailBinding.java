package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.FragmentModel;

/**
 * Holds the RecyclerView for a FragmentModel screen.
 */
public abstract class FragmentFavoriteThumbnailBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public FragmentModel viewModel;

    public FragmentFavoriteThumbnailBinding(View view, RecyclerView recyclerView) {
        super(null, view, 0);

        // Attach Views
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(FragmentModel baseFragment);
}
