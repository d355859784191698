/*
 * Holds the form views that a concrete binding casts out of its slot array and passes in, plus a
 * fragment slot; that binding attaches click, focus and touch listeners to these views and reads
 * them back when handling clicks.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.RegisterFragment;

/**
 * Base for a sign-up form: name, email, phone, agreement box, avatar, error text and save or
 * cancel controls.
 */
public abstract class FragmentRegisterBinding extends ViewDataBinding {
    public final CheckBox agreeCheckBox;
    public final ImageView avatarImage;
    public final ImageView cancelButton;
    public final TextView cancelLabel;
    public final EditText emailInput;
    public final TextView errorText;
    public final EditText nameInput;
    public final EditText phoneInput;
    public final TextView saveLabel;
    public RegisterFragment viewModel;

    /**
     * Parameters arrive in slot order, not field order; the concrete binding reads nameInput,
     * emailInput and phoneInput as the address, age and nickname inputs, and the three labels as
     * article links.
     */
    public FragmentRegisterBinding(View view, EditText nameInput, EditText emailInput, CheckBox agreeCheckBox, EditText phoneInput, TextView errorText, ImageView avatarImage, ImageView cancelButton, TextView saveLabel, TextView cancelLabel) {
        super(null, view, 0);
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.agreeCheckBox = agreeCheckBox;
        this.phoneInput = phoneInput;
        this.errorText = errorText;
        this.avatarImage = avatarImage;
        this.cancelButton = cancelButton;
        this.saveLabel = saveLabel;
        this.cancelLabel = cancelLabel;
    }

    public abstract void setViewModel(RegisterFragment registerFragment);
}
