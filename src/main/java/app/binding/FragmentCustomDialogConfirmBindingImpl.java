/*
 * Binds the confirm dialog layout to a ConfirmDialog and wires its two buttons. Slot 2 becomes
 * cancelButton with listener id 2, slot 1 becomes confirmButton with id 1, and the R.id.message
 * view in slot 3 is tertiaryText. Both buttons dismiss the dialog, and confirm also posts a
 * fragment result under the dialog's request key. The constructor sets dirty bit 2 so the first
 * executeBindings attaches both listeners. setViewModel only sets bit 1, because onClick reads
 * viewModel at click time.
 */
package app.binding;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentKt;
import kotlin.text.StringsKt;

import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import app.dialog.ConfirmDialog;
import com.telvevex.unison.R;
import com.telvevex.unison.BR;

public final class FragmentCustomDialogConfirmBindingImpl extends FragmentCustomDialogConfirmBinding implements ClickListener.ClickHandler 
{
	/**
	 * Only the message view is keyed by id; slots 1 and 2 (the buttons) and slot 0 (the root) are
	 * filled by mapBindings on their own.
	 */
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	
	static {
		viewIndexes.put(R.id.message, 3);
	}

    public final ClickListener cancelListener; 
    public final ClickListener confirmListener;
    
    public long dirtyFlags = -1L;

    public FragmentCustomDialogConfirmBindingImpl(View rootView) {
        this(rootView, ViewDataBinding.mapBindings(null, rootView, 4, null, viewIndexes));
    }

    // The views are mapped once and shared by the super call and the body.
    private FragmentCustomDialogConfirmBindingImpl(View rootView, Object[] views) {
        // The superclass aliases primaryText as cancelButton and secondaryText as confirmButton,
        // so views[2] is the cancel view and views[1] the confirm view, matching the names below.
        super(rootView,
                (TextView) views[2],
                (TextView) views[1],
                (TextView) views[3]);
        TextView cancelView =
                (TextView) views[2];
        cancelView.setTag(null);
        TextView confirmView =
                (TextView) views[1];
        confirmView.setTag(null);
        RelativeLayout root =
                (RelativeLayout) views[0];
        root.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // onClick branches on ids 2 and 1, the same numbers given to these two listeners.
        this.cancelListener = new ClickListener(this, 2);
        this.confirmListener = new ClickListener(this, 1);
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }
    
    @Override
    public final void onClick(View view, int id) {
        // Any id other than 1 or 2 falls through both branches and does nothing.
        if (id == 2) {
        	ConfirmDialog item = viewModel;
        	boolean hasItem = item != null;
        	
        	if (hasItem) {
        		Dialog dialog = item.getDialog();
        		if (dialog != null) {
        			dialog.dismiss();
        		}
        	}
        }
        else if (id == 1) {
        	ConfirmDialog item = viewModel;
        	boolean hasItem = item != null;
        	
        	// With no view model the confirm click does nothing, not even dismiss.
        	if (hasItem) {
        		Dialog dialog = item.getDialog();
        		if (dialog != null) {
        			dialog.dismiss();
        		}
        		
                // A missing request key falls back to an empty string, so the result is sent only
                // when isBlank rejects that key.
                String requestKey = item.requireArguments().getString("ARG_REQUEST_KEY", "");
                if (!StringsKt.isBlank(requestKey)) {
                	requestKey = item.requireArguments().getString("ARG_REQUEST_KEY", "");

                    // The result carries KEY_CONFIRM = true, which the favourites' listener reads.
                    Bundle result = new Bundle(1);
                    result.putBoolean("KEY_CONFIRM", true);
                    // Example: ARG_REQUEST_KEY "remove" sends a Bundle with KEY_CONFIRM true under
                    // "remove"; a key of only spaces sends nothing, though the dialog is already
                    // dismissed.
                    FragmentKt.setFragmentResult(item, requestKey, result);
                }
			}
        }
    }

    @Override
    public final void executeBindings() {
        // The flags are taken and cleared under the lock so changes that arrive during executeBindings are kept.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Bit 2 is set only by the constructor and invalidateAll; setViewModel's bit 1 triggers no
        // work here.
        if ((dirtyFlags & 0x2L) != 0) {
        	this.cancelButton.setOnClickListener(cancelListener);
        	this.confirmButton.setOnClickListener(confirmListener);
        }
    }
    
    /**
     * True while any bit, including setViewModel's bit 1, awaits the next executeBindings.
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
    public final void setViewModel(ConfirmDialog viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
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

    /**
     * Only BR.viewModel is accepted; null clears the view model and another type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ConfirmDialog) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
