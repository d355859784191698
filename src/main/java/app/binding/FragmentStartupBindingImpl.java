package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

public final class FragmentStartupBindingImpl extends FragmentStartupBinding 
{
    
    public long dirtyFlags = -1L;
    
    /**
     * Passing no id map with a count of 1 maps only the root into slot 0.
     */
    public FragmentStartupBindingImpl(View rootView) {
        this(rootView, ViewDataBinding.mapBindings(null, rootView, 1, null, null));
    }
    
    // The views are mapped once and shared by the super call and the body.
    private FragmentStartupBindingImpl(View rootView, Object[] views) {
        super(rootView);
        RelativeLayout root =
                (RelativeLayout) views[0];
        root.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starting with a nonzero value makes hasPendingBindings report pending work until the first executeBindings runs.
            dirtyFlags = 2;
        }
        requestRebind();
    }
    
    @Override
    public final void executeBindings() {
        // With nothing bound, executeBindings only clears the pending flags.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * This layout has nothing to refresh.
     */
    @Override
    public final void refresh() {}

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
