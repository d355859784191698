/*
 * Abstract binding for the secession screen that holds its RadioGroup and the SecessionFragment
 * model; FragmentSecessionBindingImpl supplies the view and rebinds listeners when setModel is
 * called.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import app.ui.SecessionFragment;

public abstract class FragmentSecessionBinding extends ViewDataBinding {
    public final RadioGroup radioGroup;

    public SecessionFragment model;

    public FragmentSecessionBinding(View view, RadioGroup radioGroup) {
        super(null, view, 0);
        this.radioGroup = radioGroup;
    }

    public abstract void setModel(SecessionFragment model);
}
