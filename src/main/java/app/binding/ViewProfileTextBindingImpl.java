package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

public final class ViewProfileTextBindingImpl extends ViewProfileTextBinding 
{
	/**
	 * The title takes slot 1 and the content slot 2; slot 0 is the root layout.
	 */
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	
	static {
		viewIndexes.put(R.id.title, 1);
		viewIndexes.put(R.id.content, 2);
	}

    public long dirtyFlags = -1L;
    
    /**
     * The count 3 must stay one more than the highest slot index.
     */
    public ViewProfileTextBindingImpl(View rootView) {
        this(rootView, ViewDataBinding.mapBindings(null, rootView, 3, null, viewIndexes));
    }
    
    // The views are mapped once and shared by the super call and the body.
    private ViewProfileTextBindingImpl(View rootView, Object[] views) {
        // The root LinearLayout at slot 0 is also stored as contentLayout.
        super(rootView,
                (TextView) views[2],
                (LinearLayout) views[0],
                (TextView) views[1]);
        this.contentLayout.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starting with a nonzero value makes hasPendingBindings report pending work until the first executeBindings runs.
            dirtyFlags = 1;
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
