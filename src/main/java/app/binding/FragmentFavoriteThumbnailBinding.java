/*
 * Abstract data-binding base for a layout with one RecyclerView; viewModel holds the
 * FavoriteThumbnailFragment that the implementation's click handlers read when a button is
 * pressed.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.FavoriteThumbnailFragment;

/**
 * Holds the RecyclerView for a FavoriteThumbnailFragment screen.
 */
public abstract class FragmentFavoriteThumbnailBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public FavoriteThumbnailFragment viewModel;

    public FragmentFavoriteThumbnailBinding(View view, RecyclerView recyclerView) {
        // No binding component and no observable local fields, hence null and 0.
        super(null, view, 0);

        // Attach Views
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(FavoriteThumbnailFragment baseFragment);
}
