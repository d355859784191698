package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.dialog.ConfirmDialog;

/**
 * Base for a three-line text layout bound to a confirm dialog.
 */
public abstract class FragmentCustomDialogConfirmBinding extends ViewDataBinding {
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    // The confirm dialog's buttons under the names FragmentCustomDialogConfirmBindingImpl uses (primary, secondary).
    public final TextView cancelButton;
    public final TextView confirmButton;
    public ConfirmDialog viewModel;

    public FragmentCustomDialogConfirmBinding(View view, TextView primaryText, TextView secondaryText, TextView tertiaryText) {
        super(null, view, 0);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.cancelButton = primaryText;
        this.confirmButton = secondaryText;
    }

    public abstract void setViewModel(ConfirmDialog viewModel);
}
