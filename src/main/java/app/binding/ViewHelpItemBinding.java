/*
 * Base binding for a help row that keeps its container LinearLayout and title TextView as final
 * fields, set once by the constructor from views that are already mapped.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewHelpItemBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView titleView;

    public ViewHelpItemBinding(View view, LinearLayout container, TextView titleView) {
        super(null, view, 0);
        this.container = container;
        this.titleView = titleView;
    }
}
