/*
 * Abstract data binding base that holds the alert layout's two text views and the
 * AlertDialogFragment used as view model, which subclasses store through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.dialog.AlertDialogFragment;

/**
 * Base for a two-line layout bound to the address error dialog.
 */
public abstract class FragmentCustomDialogAlertBinding extends ViewDataBinding {
    public final TextView primaryText;
    public final TextView secondaryText;
    public AlertDialogFragment viewModel;

    public FragmentCustomDialogAlertBinding(View view, TextView primaryText, TextView secondaryText) {
        // A null binding component and zero local fields mean no observable fields are tracked.
        super(null, view, 0);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public abstract void setViewModel(AlertDialogFragment dialog);
}
