package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

public final class ViewPrductBannerItemBindingImpl extends ViewPrductBannerItemBinding 
{
	/**
	 * The banner takes slot 1, and slot 0 is the root layout.
	 */
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	
	static {
		viewIndexes.put(R.id.banner, 1);
	}    
    
    public long dirtyFlags = -1L;
    
    /**
     * The count 2 must be one more than the highest slot index in viewIndexes.
     */
    public ViewPrductBannerItemBindingImpl(View rootView) {
        this(rootView, ViewDataBinding.mapBindings(null, rootView, 2, null, viewIndexes));
    }
    
    // The views are mapped once and shared by the super call and the body.
    private ViewPrductBannerItemBindingImpl(View rootView, Object[] views) {
        super(rootView,
                (ImageView) views[1]);
        LinearLayout root =
                (LinearLayout) views[0];
        root.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starting with a nonzero value makes hasPendingBindings report pending work until the first executeBindings runs.
            dirtyFlags = 1;
        }
        requestRebind();
    }
    
    @Override
    public final void executeBindings() {
        // This binding has nothing to update, so executeBindings only clears the pending flags.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        // The check is made under the same lock that executeBindings uses to clear the flags.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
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
