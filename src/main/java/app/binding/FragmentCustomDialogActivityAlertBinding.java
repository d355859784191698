/*
 * Base binding for the alert dialog layout: two TextViews fixed at construction and a
 * MessageDialogFragment model that a subclass stores in setModel. The constructor takes
 * contentView before titleView and assigns each by name.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.dialog.MessageDialogFragment;

public abstract class FragmentCustomDialogActivityAlertBinding extends ViewDataBinding {
    public final TextView contentView;
    public final TextView titleView;

    public MessageDialogFragment model;

    public FragmentCustomDialogActivityAlertBinding(View view, TextView contentView, TextView titleView) {
        super(null, view, 0);
        this.titleView = titleView;
        this.contentView = contentView;
    }

    public abstract void setModel(MessageDialogFragment model);
}
