/*
 * Base binding for a search setting row that keeps two TextViews and a LinearLayout as final
 * fields. The constructor stores them by parameter position, so each subclass decides which view
 * each name receives.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewSearchSettingBinding extends ViewDataBinding {

    public final TextView titleView;
    public final LinearLayout contentLayout;
    public final TextView subtitleView;

    public ViewSearchSettingBinding(View view, TextView titleView, LinearLayout contentLayout, TextView subtitleView) {
        super(null, view, 0);
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
    }
}
