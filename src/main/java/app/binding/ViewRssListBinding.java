/*
 * Base binding for an RSS list block that keeps title, content and footer views as final fields.
 * The first TextView argument becomes titleView, the LinearLayout after it becomes contentLayout,
 * and the last TextView becomes footerView.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewRssListBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final TextView footerView;
    public final TextView titleView;

    public ViewRssListBinding(View view, TextView textView, LinearLayout linearLayout, TextView textView2) {
        super(null, view, 0);
        this.titleView = textView;
        this.contentLayout = linearLayout;
        this.footerView = textView2;
    }
}
