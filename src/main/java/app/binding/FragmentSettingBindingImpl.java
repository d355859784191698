package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickListener;
import app.ui.ContentFragment;
import com.telvevex.unison.R;
import com.telvevex.unison.BR;

public final class FragmentSettingBindingImpl extends FragmentSettingBinding implements ClickListener.ClickHandler
{
	/**
	 * Maps layout view ids to slots in the array handed back by mapBindings; slot 0 is the root, and every
	 * slot index must stay below the count passed to mapBindings (4 here).
	 */
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	
	static {
		viewIndexes.put(R.id.settingRecyclerView, 2);
		viewIndexes.put(R.id.recyclerView, 3);
	}
	
	public final ImageView actionButton;
	public final ClickListener clickListener;
	
    public long dirtyFlags = -1L;
    
    /**
     * Slots 0 to 3 are filled by mapBindings, so 4 must grow if a new id is added to viewIndexes.
     */
    public FragmentSettingBindingImpl(View rootView) {
        this(rootView, ViewDataBinding.mapBindings(null, rootView, 4, null, viewIndexes));
    }
    
    // The views are mapped once and shared by the super call and the body.
    private FragmentSettingBindingImpl(View rootView, Object[] views) {
        super(rootView,
                (RecyclerView) views[3],
                (RecyclerView) views[2]);
        LinearLayout linearLayout = (LinearLayout) views[0];
        linearLayout.setTag(null);
        this.actionButton =
                (ImageView) views[1];
        this.actionButton.setTag(null);
        // Tagging the root with this binding lets the same view be mapped back to its binding
        // later.
        rootView.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 2 requests the one-time listener hookup in executeBindings; bit 1 is set later by
            // setViewModel.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public final void onClick(View view, int id) {
    	// The view model is read at click time, so clicks made before setViewModel or after it is
    	// cleared do nothing.
    	ContentFragment item = viewModel;
    	boolean hasItem = item != null;
    	
    	if (hasItem) {
    		item.getParentFragmentManager().popBackStack();
    	}
    }
    
    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock so a change made during executeBindings is kept for
        // the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
        // Only bit 2 triggers work, so the listener is attached once; view model changes (bit 1)
        // need no view update here.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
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
    public final void setViewModel(ContentFragment viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 marks the view model as changed; the flag is set before notifyPropertyChanged() and requestRebind() so that
            // the rebind they request sees it.
            dirtyFlags |= 1;
        }

        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ContentFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
