package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import app.ui.ShowImageFragment;
import com.telvevex.unison.R;
import com.telvevex.unison.BR;

public final class FragmentShowImageBindingImpl extends FragmentShowImageBinding implements ClickListener.ClickHandler 
{
	public final ClickListener clickListener;
	
    public long dirtyFlags = -1L;
    
    /**
     * Passing no id map leaves mapBindings to fill slots 0 and 1 by itself; the count 2 must cover both.
     */
    public FragmentShowImageBindingImpl(View rootView) {
        this(rootView, ViewDataBinding.mapBindings(null, rootView, 2, null, null));
    }
    
    // The views are mapped once and shared by the super call and the body.
    private FragmentShowImageBindingImpl(View rootView, Object[] views) {
        super(rootView,
                (ImageView) views[1]);
        // The icon is both the click target and the view the base class exposes.
        this.icon.setTag(null);
        RelativeLayout root =
                (RelativeLayout) views[0];
        root.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 2 makes the first executeBindings attach the icon listener.
            dirtyFlags = 2;
        }
        requestRebind();
    }
    
    @Override
    public final void onClick(View view, int id) {
    	// The view model is read at click time, so a click before setViewModel does nothing.
    	ShowImageFragment item = viewModel;
    	boolean hasItem = item != null;
    	
    	if (hasItem) {
    		item.getParentFragmentManager().popBackStack();
    	}
    }
    
    @Override
    public final void executeBindings() {
        // The flags are taken and cleared under the lock so changes made during executeBindings are kept.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
        if ((dirtyFlags & 0x2L) != 0) {
            this.icon.setOnClickListener(clickListener);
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
    public final void setViewModel(ShowImageFragment viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 marks the view model as changed before a rebind is requested.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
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
        if (BR.viewModel == variableId) {
            setViewModel((ShowImageFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
