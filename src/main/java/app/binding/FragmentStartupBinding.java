/*
 * Declares an abstract data binding base with no view fields, no binding component and no observed
 * fields, leaving refresh to subclasses.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentStartupBinding extends ViewDataBinding {
    public FragmentStartupBinding(View rootView) {
        super(null, rootView,0);
    }
    
    public abstract void refresh();
}
