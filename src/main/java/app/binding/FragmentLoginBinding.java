/*
 * Abstract binding with no views or variables of its own; it only passes the root to
 * ViewDataBinding and leaves onDataChanged to subclasses.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentLoginBinding extends ViewDataBinding {

    public FragmentLoginBinding(View view) {
        super(null, view, 0);
    }

    /**
     * Called when bound data changes.
     */
    public abstract void onDataChanged();
}
