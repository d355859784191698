/*
 * Declares the abstract data-binding class for a radio-choice dialog layout. It holds the positive
 * and negative text views, the message text and the radio group, plus the dialog fragment
 * variable, and leaves setting that variable to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ui.dialog.RadioDialogFragment;

/**
 * A {@link ViewDataBinding} bound to a {@link ChoiceDialogFragment}.
 */
public abstract class DialogChoiceBinding extends ViewDataBinding {

    /**
     * This is the bound variable. It stays null until a subclass's setDialogFragment assigns it.
     */
    public RadioDialogFragment dialogFragment;

    public final TextView positiveText;

    public final TextView negativeText;

    public final TextView messageText;

    public final RadioGroup choiceGroup;

    public DialogChoiceBinding(
            View root, TextView positiveText, TextView negativeText, TextView messageText, RadioGroup choiceGroup) {
        // Passes no binding component and zero observed local fields.
        super(null, root, 0);
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.messageText = messageText;
        this.choiceGroup = choiceGroup;
    }

    public abstract void setDialogFragment(RadioDialogFragment dialogFragment);
}
