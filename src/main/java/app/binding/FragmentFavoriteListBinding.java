package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.FavoriteListFragment;

/**
 * Binding for a RecyclerView screen whose back and close clicks go through the FavoriteListFragment.
 */
public abstract class FragmentFavoriteListBinding extends ViewDataBinding {

    // Fields
    public final RecyclerView recyclerView;
    public FavoriteListFragment viewModel;

    /*%%%%%%% Constructor %%%%%%%%*/
    public FragmentFavoriteListBinding(View view, RecyclerView recyclerView) {
        super(null, view, 0);
        this.recyclerView = recyclerView;
    }

    /*%%%%%%% Abstract %%%%%%%%*/
    public abstract void setViewModel(FavoriteListFragment fragment);
}
