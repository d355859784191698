package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

/**
 * Binds a layout that is a single RelativeLayout and nothing else.
 */
public final class SingleLayoutBinding extends ActionBinding {

    public long dirtyFlags = -1;

    public SingleLayoutBinding(View view) {
        super(view);

        // No id map: the one slot is the root itself.
        Object[] bindings = ViewDataBinding.a0(view, 1, null);
        ((RelativeLayout) bindings[0]).setTag(null);

        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // One pending pass, cleared by the first binding run since there is nothing to bind.
            dirtyFlags = 2;
        }
        b0();
    }

    @Override
    public final void executeBindings() {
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
}
