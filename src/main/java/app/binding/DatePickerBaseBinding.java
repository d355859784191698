/*
 * Base binding for a date picker layout: it registers the root view with no component and no
 * observed fields, and keeps only the picker for callers.
 */
package app.binding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DatePickerBaseBinding extends ViewDataBinding {
    public final DatePicker datePicker;
    
    public DatePickerBaseBinding(View rootView, TextView messageView, DatePicker datePickerView) {
        super(null, rootView, 0);
        this.datePicker = datePickerView;
    }
}
