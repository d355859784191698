package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import app.ui.InformationFragment;
import com.telvevex.unison.R;
import com.telvevex.unison.BR;

public final class FragmentInformationBindingImpl extends FragmentInformationBinding implements ClickListener.ClickHandler 
{
	/**
	 * The message view takes slot 1, and slot 0 is the root layout.
	 */
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	
	static {
		viewIndexes.put(R.id.message, 1);
	}
	
	public final RelativeLayout root;
	public final ClickListener clickListener;
	
    public long dirtyFlags = -1L;
    
    /**
     * The count 2 covers the root and the message view.
     */
    public FragmentInformationBindingImpl(View rootView) {
        this(rootView, ViewDataBinding.mapBindings(null, rootView, 2, null, viewIndexes));
    }
    
    // The views are mapped once and shared by the super call and the body.
    private FragmentInformationBindingImpl(View rootView, Object[] views) {
        super(rootView,
                (TextView) views[1]);
        this.root =
                (RelativeLayout) views[0];
        this.root.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // The whole row is the click target; the id 1 is unused because onClick does not look at
        // it.
        this.clickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 2 makes the first executeBindings attach the row's click listener.
            dirtyFlags = 2;
        }
        requestRebind();
    }
    
    @Override
    public final void executeBindings() {
        // The flags are taken and cleared under the lock so a change made during executeBindings is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
        if ((dirtyFlags & 0x2L) != 0) {
            this.root.setOnClickListener(clickListener);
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
    public final void onClick(View view, int id) {
    	// The item is read at click time, so a row clicked before setItem does nothing.
    	InformationFragment item = this.item;
    	boolean hasItem = item != null;
    	
    	if (hasItem) {
    		item.onItemClick();
    	}
    }
    
    @Override
    public final void setItem(InformationFragment item) {
        this.item = item;
        synchronized (this) {
            // Bit 1 marks the item as changed; executeBindings does not act on it, so only the listener bit
            // causes view work.
            dirtyFlags |= 1;
        }
        
        notifyPropertyChanged(BR.item);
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
        if (BR.item == variableId) {
            setItem((InformationFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
