/*
 * Fills ViewProfileListBinding from a profile row layout and binds no variables. The private
 * constructor maps the tree once into five slots, passes the layout and title views to the
 * superclass, clears the root's tag and registers the binding on rootView. dirtyFlags is read and
 * written only under the instance lock. The constructor and invalidateAll set it to 1 and
 * executeBindings sets it to 0, so hasPendingBindings reports whether a rebind is due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

public final class ViewProfileListBindingImpl extends ViewProfileListBinding 
{
	/**
	 * Slot 0 belongs to the root, so the four ids take slots 1 to 4 and mapBindings is asked for
	 * five.
	 */
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	
	static {
		viewIndexes.put(R.id.layout, 1);
		viewIndexes.put(R.id.title, 2);
		viewIndexes.put(R.id.content, 3);
		viewIndexes.put(R.id.arrow, 4);
	}
	
    public long dirtyFlags = -1L;
    
    public ViewProfileListBindingImpl(View rootView) {
        this(rootView, ViewDataBinding.mapBindings(null, rootView, 5, null, viewIndexes));
    }
    
    // The views are mapped once and shared by the super call and the body.
    private ViewProfileListBindingImpl(View rootView, Object[] views) {
        // container receives slot 1 (R.id.layout) and title receives slot 2. Neither of them is
        // the root at slot 0.
        super(rootView,
                (LinearLayout) views[1],
                (TextView) views[2]);
        // These casts throw ClassCastException if the layout gives arrow or content a different
        // view type.
        ImageView arrow =
                (ImageView) views[4];
        TextView content =
                (TextView) views[3];
        LinearLayout root =
                (LinearLayout) views[0];
        root.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starting with a nonzero value makes hasPendingBindings report pending work until the first executeBindings clears
            // it.
            dirtyFlags = 1;
        }
        requestRebind();
    }
    
    @Override
    public final void executeBindings() {
        // Nothing is bound, so executeBindings only clears the pending flags.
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
