/*
 * Binds a dialog layout that holds a message, a date picker and two tappable text views. The
 * public constructor maps the views once and passes them to the private one, which stores them,
 * registers the binding on the root and marks bit 2 dirty. The first executeBindings after that,
 * or after invalidateAll, attaches one click listener to each text view. A lock on this binding
 * guards the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import com.telvevex.unison.R;

public final class DatePickerDialogBinding extends DatePickerBaseBinding implements ClickListener.ClickHandler 
{
	/**
	 * Maps layout ids to slots in the array that mapBindings fills; the private constructor reads
	 * the message from slot 3 and the picker from slot 4.
	 */
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	
	static {
		viewIndexes.put(R.id.message, 3);
		viewIndexes.put(R.id.picker, 4);
	}
	
    public final TextView firstText;
    public final TextView secondText;
    public final ClickListener firstClickListener;
    public final ClickListener secondClickListener;
    
    /**
     * Starts with all bits set, but the constructor replaces this with 2 before any rebind is
     * requested.
     */
    public long dirtyFlags = -1L;
    
    public DatePickerDialogBinding(View rootView) {
        // Five slots are requested, numbered 0 to 4, to cover the root, both text views, the
        // message and the picker.
        this(rootView, ViewDataBinding.mapBindings(null, rootView, 5, null, viewIndexes));
    }
    
    // The views are mapped once and shared by the super call and the body.
    private DatePickerDialogBinding(View rootView, Object[] views) {
        super(rootView,
                (TextView) views[3],
                (DatePicker) views[4]);
        RelativeLayout root =
                (RelativeLayout) views[0];
        root.setTag(null);
        this.firstText =
                (TextView) views[1];
        this.firstText.setTag(null);
        this.secondText =
                (TextView) views[2];
        this.secondText.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding so it can be found from that
        // view.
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
        // The flags are taken and cleared under the lock so changes made during executeBindings are not lost.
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
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, for example 2 after construction or invalidateAll,
            // until executeBindings clears it to 0.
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
            // Sets the same bit as the constructor, so the next executeBindings attaches both
            // listeners again.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared here, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given zero observed fields, so no field change triggers a rebind.
        return false;
    }
}
