/*
 * Holds the two EditText fields of the registration-success screen and the
 * RegistrationSucceedFragment used as its binding variable, and leaves setViewModel to the
 * subclass.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import app.ui.RegistrationSucceedFragment;

public abstract class FragmentRegistrationSucceedBinding extends ViewDataBinding {
    /**
     * Holds a fragment, not a view model; the implementation reads it in its click and focus
     * handlers.
     */
    public RegistrationSucceedFragment viewModel;
    public final EditText firstEditText;
    public final EditText secondEditText;

    public FragmentRegistrationSucceedBinding(View view, EditText firstEditText, EditText secondEditText) {
        // Zero observed fields, so onFieldChange is never asked about a local field.
        super(null, view, 0);
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
    }

    public abstract void setViewModel(RegistrationSucceedFragment registrationSucceedFragment);
}
