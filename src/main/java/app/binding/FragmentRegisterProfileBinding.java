/*
 * Declares the eleven views of the profile registration screen, four of them spinners, plus a
 * public RegisterProfileFragment viewModel field; the constructor stores each view as it is handed
 * in, and setViewModel is left to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.RegisterProfileFragment;

public abstract class FragmentRegisterProfileBinding extends ViewDataBinding {
    public final ImageView actionIcon;
    public final EditText inputField;
    public final TextView nameLabel;
    public final TextView valueLabel;
    public final ImageView iconView;
    public final TextView hintLabel;
    public final TextView unitLabel;
    public final Spinner firstSpinner;
    public final Spinner secondSpinner;
    public final Spinner thirdSpinner;
    public final Spinner fourthSpinner;
    public RegisterProfileFragment viewModel;
    
    /**
     * Parameters come in a different order from the fields, and fieldInput is stored in
     * inputField, so a caller must match positions against this list, not the field list.
     */
    public FragmentRegisterProfileBinding(View rootView, TextView nameLabel, TextView valueLabel, ImageView iconView, TextView hintLabel, Spinner firstSpinner, TextView unitLabel, Spinner secondSpinner, Spinner thirdSpinner, Spinner fourthSpinner, EditText fieldInput, ImageView actionIcon) {
        super(null, rootView, 0);
        this.nameLabel = nameLabel;
        this.valueLabel = valueLabel;
        this.iconView = iconView;
        this.hintLabel = hintLabel;
        this.firstSpinner = firstSpinner;
        this.unitLabel = unitLabel;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.fourthSpinner = fourthSpinner;
        this.inputField = fieldInput;
        this.actionIcon = actionIcon;
    }
    
    public abstract void setViewModel(RegisterProfileFragment viewModel);
}
