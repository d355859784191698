/*
 * Stores the RecyclerView a subclass supplies and leaves refresh to that subclass to define.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for a single list that exposes a refresh hook.
 */
public abstract class FragmentRegistrationDeniedBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    
    public FragmentRegistrationDeniedBinding(View rootView, RecyclerView appRecyclerView) {
        // Null component and zero local fields: no observables are tracked here.
        super(null, rootView, 0);
        this.recyclerView = appRecyclerView;
    }
    
    public abstract void refresh();
}
