/*
 * Base binding for a profile list row, holding a container LinearLayout and a title TextView as
 * final fields that subclasses fill from mapped views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewProfileListBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView title;
    
    public ViewProfileListBinding(View rootView, LinearLayout container, TextView title) {
        super(null, rootView, 0);
        this.container = container;
        this.title = title;
    }
}
