/*
 * Declares an abstract data binding base that keeps a container layout and a label TextView handed
 * in by a subclass; it has no binding component and observes no fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewAddressListBinding extends ViewDataBinding {

    public final LinearLayout containerLayout;
    public final TextView labelView;

    /*%%%%%%% Constructor %%%%%%%*/
    public ViewAddressListBinding(View view, LinearLayout containerLayout, TextView labelView) {
        super(null, view, 0);
        this.containerLayout = containerLayout;
        this.labelView = labelView;
    }
}
