/*
 * Abstract binding base whose one variable is a DescriptionFragment view model, assigned through
 * setViewModel; it has no observable fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.DescriptionFragment;

public abstract class FragmentDescriptionBinding extends ViewDataBinding {

    public DescriptionFragment viewModel;

    public FragmentDescriptionBinding(View view) {
        super(null, view, 0);
    }

    public abstract void setViewModel(DescriptionFragment navItem);
}
