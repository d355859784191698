/*
 * Abstract binding for a single-image layout that holds the ImageView and a ShowImageFragment view
 * model; FragmentShowImageBindingImpl maps the view and makes an icon click pop the back stack.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.ui.ShowImageFragment;

public abstract class FragmentShowImageBinding extends ViewDataBinding {
    public final ImageView icon;
    public ShowImageFragment viewModel;
    
    public FragmentShowImageBinding(View rootView, ImageView imageView) {
        super(null, rootView, 0);
        this.icon = imageView;
    }
    
    public abstract void setViewModel(ShowImageFragment viewModel);
}
