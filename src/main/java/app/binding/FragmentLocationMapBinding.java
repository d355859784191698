/*
 * Declares the binding base for the location map screen. It adds no views of its own, only the
 * LocationMapFragment stored by setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.LocationMapFragment;

public abstract class FragmentLocationMapBinding extends ViewDataBinding {
    public LocationMapFragment viewModel;
    
    public FragmentLocationMapBinding(View rootView) {
        super(null, rootView, 0);
    }
    
    public abstract void setViewModel(LocationMapFragment viewModel);
}
