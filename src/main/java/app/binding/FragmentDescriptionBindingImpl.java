/*
 * Binds a description screen whose tagged LinearLayout, held as loginButton, acts as a back
 * button. Any click on it pops the back stack of the current DescriptionFragment view model's
 * parent fragment manager. The constructor maps the views, sets bit 2 and requests a rebind, and
 * executeBindings then attaches the single listener; setViewModel only sets bit 1.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;
import com.telvevex.unison.BR;

import callback.ClickListener;
import app.ui.DescriptionFragment;

public final class FragmentDescriptionBindingImpl extends FragmentDescriptionBinding implements ClickListener.Listener {

    public final LinearLayout loginButton;
    public final ClickListener mCallback1;
    public long mDirtyFlags = -1L;

    public FragmentDescriptionBindingImpl(View view) {
        // Two slots and no id map: slot 0 is the root RelativeLayout and slot 1 is the tagged
        // LinearLayout.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 2, null, null);
        super(view);
        ((RelativeLayout) bindings[0]).setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.loginButton = linearLayout;
        linearLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);

        // Create click callback
        mCallback1 = new ClickListener(this, 1);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void onClick(View view, int sourceId) {
        // sourceId is ignored because there is only one listener; if there is no view model, the
        // click does nothing.
        DescriptionFragment callback = viewModel;
        if (!(callback != null)) {
            return;
        }
        callback.getParentFragmentManager().popBackStack();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot is taken and cleared under the lock so that flags set by a concurrent
            // setViewModel survive until the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {
            this.loginButton.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setViewModel(DescriptionFragment fragment) {
        this.viewModel = fragment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resetting the flags to 2 makes the next pass attach the listener again.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((DescriptionFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
