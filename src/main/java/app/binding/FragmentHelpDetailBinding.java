/*
 * Abstract binding base holding a help screen's title and content TextViews and a
 * HelpDetailFragment model; the constructor takes content before title, and the subclass must pass
 * them in that order.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.HelpDetailFragment;

public abstract class FragmentHelpDetailBinding extends ViewDataBinding {
    public final TextView contentView;
    public final TextView titleView;

    public HelpDetailFragment model;

    public FragmentHelpDetailBinding(View view, TextView contentView, TextView titleView) {
        super(null, view, 0);
        this.titleView = titleView;
        this.contentView = contentView;
    }

    public abstract void setModel(HelpDetailFragment model);
}
