/*
 * Binds a login layout that has no variables. The constructor maps one slot, clears the root's
 * tag, tags the view with this binding and schedules a pass that only clears the flags.
 * setVariable rejects every id and onDataChanged does nothing, so after the first pass the binding
 * reports no pending work until invalidateAll is called.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

public final class FragmentLoginBindingImpl extends FragmentLoginBinding {

    public long dirtyFlags = -1;

    public FragmentLoginBindingImpl(View view) {
        super(view);

        Object[] bindings = ViewDataBinding.mapBindings(null, view, 1, null, null);
        ((RelativeLayout) bindings[0]).setTag(null);

        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // No view is ever changed; the pass only marks the binding clean.
        synchronized (this) {
            dirtyFlags = 0;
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

    @Override
    public final void onDataChanged() {
    }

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
