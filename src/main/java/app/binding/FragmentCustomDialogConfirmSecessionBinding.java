/*
 * Attaches click listeners with ids 1 and 2 to the two text views of the secession confirm layout
 * and binds no variables: setVariable rejects every id and onFieldChange reports no change. The
 * constructor maps four slots once, clears the layout tags on the root and both texts, tags the
 * root with this binding and sets dirty bit 2. requestRebind then leads to executeBindings, which
 * attaches both listeners. No method here sets bit 1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import com.telvevex.unison.R;

public final class FragmentCustomDialogConfirmSecessionBinding extends ViewBaseBinding implements ClickListener.ClickHandler
{
	/**
	 * Keys R.id.message to slot 3; slots 1 and 2, the two texts, and slot 0, the root, are placed
	 * by mapBindings from their tags.
	 */
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	
	static {
		viewIndexes.put(R.id.message, 3);
	}
	
    public final TextView firstText;
    public final TextView secondText;
    public final ClickListener firstClickListener;
    public final ClickListener secondClickListener;
    
    /**
     * Begins at -1; the constructor and invalidateAll both replace it with 2.
     */
    public long dirtyFlags = -1L;
    
    public FragmentCustomDialogConfirmSecessionBinding(View rootView) {
        this(rootView, ViewDataBinding.mapBindings(null, rootView, 4, null, viewIndexes));
    }
    
    // The views are mapped once and shared by the super call and the body.
    private FragmentCustomDialogConfirmSecessionBinding(View rootView, Object[] views) {
        super(rootView);
        TextView messageView = (TextView) views[3];
        RelativeLayout root =
                (RelativeLayout) views[0];
        root.setTag(null);
        this.firstText =
                (TextView) views[1];
        this.firstText.setTag(null);
        this.secondText =
                (TextView) views[2];
        this.secondText.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        this.firstClickListener = new ClickListener(this, 1);
        this.secondClickListener = new ClickListener(this, 2);
        synchronized (this) {
            // Bit 2 makes the first executeBindings attach both listeners.
            dirtyFlags = 2;
        }
        requestRebind();
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.firstText.setOnClickListener(firstClickListener);
            this.secondText.setOnClickListener(secondClickListener);
        }
    }

    /**
     * Any set bit counts as pending; after construction only bit 2 is ever set.
     */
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
    public final void onClick(View view, int id) {}

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Returns false for every id, since no variable is handled here.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
