/*
 * Base binding that registers a root view with no component and no observed fields; the icon
 * passed to the second constructor is not stored.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBaseBinding extends ViewDataBinding {
    public ViewBaseBinding(View rootView) {
            super(null, rootView, 0);
    }
    
    public ViewBaseBinding(View rootView, ImageView icon) {
        super(null, rootView, 0);
    }
}
