/*
 * Declares an abstract data binding base that holds the two EditText fields handed in by a
 * subclass and a SucceedFragment reference that subclasses set through setViewModel; it has no
 * binding component and observes no fields.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import app.ui.SucceedFragment;

public abstract class FragmentSucceedBinding extends ViewDataBinding {
    public final EditText usernameInput;
    public final EditText passwordInput;
    public SucceedFragment viewModel;
    
    public FragmentSucceedBinding(View rootView, EditText usernameInput, EditText passwordInput) {
        super(null, rootView, 0);
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
    }
    
    public abstract void setViewModel(SucceedFragment viewModel);
}
