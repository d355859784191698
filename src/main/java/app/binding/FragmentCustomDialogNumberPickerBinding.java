/*
 * Abstract binding base for a number picker dialog; it exposes the NumberPicker as picker and has
 * no bound variables or observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentCustomDialogNumberPickerBinding extends ViewDataBinding {
    public final NumberPicker picker;

    public FragmentCustomDialogNumberPickerBinding(View contentView, TextView view, NumberPicker picker) {
        super(null, contentView, 0);
        this.picker = picker;
    }
}
