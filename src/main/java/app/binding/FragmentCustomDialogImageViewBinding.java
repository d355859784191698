/*
 * Abstract data-binding base for a dialog layout with an icon ImageView; it holds an ActionHandler
 * view model that setViewModel assigns, and passes zero observable fields to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.dialog.ActionHandler;

public abstract class FragmentCustomDialogImageViewBinding extends ViewDataBinding {
    public final ImageView iconView;
    public ActionHandler viewModel;
    
    public FragmentCustomDialogImageViewBinding(View rootView, ImageView iconView) {
        super(null, rootView, 0);
        this.iconView = iconView;
    }
    
    public abstract void setViewModel(ActionHandler viewModel);
}
