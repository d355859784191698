package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.NavItemModel;

/**
 * Base for the nav item layout; the subclass fills viewModel through setViewModel.
 */
public abstract class FragmentDescriptionBinding extends ViewDataBinding {

    public NavItemModel viewModel;

    public FragmentDescriptionBinding(View view) {
        super(null, view, 0);
    }

    public abstract void setViewModel(NavItemModel navItem);
}
