/*
 * Base binding for a profile text row that keeps a content TextView, its LinearLayout and a title
 * TextView as final fields. The content parameter fills contentView and the title parameter fills
 * titleView.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewProfileTextBinding extends ViewDataBinding {
    public final TextView contentView;
    public final LinearLayout contentLayout;
    public final TextView titleView;
    
    public ViewProfileTextBinding(View rootView, TextView content, LinearLayout contentLayout, TextView title) {
        super(null, rootView, 0);
        this.contentView = content;
        this.contentLayout = contentLayout;
        this.titleView = title;
    }
}
