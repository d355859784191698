/*
 * Declares the two text fields of the email registration screen and a public RegisterEmailFragment
 * viewModel field that subclasses set; super passes zero, so the binding watches no observable
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import app.ui.RegisterEmailFragment;

public abstract class FragmentRegisterEmailBinding extends ViewDataBinding {
    public final EditText firstInput;
    public final EditText secondInput;
    public RegisterEmailFragment viewModel;
    
    public FragmentRegisterEmailBinding(View rootView, EditText firstInput, EditText secondInput) {
        super(null, rootView, 0);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }
    
    public abstract void setViewModel(RegisterEmailFragment viewModel);
}
