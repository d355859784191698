/*
 * Binds the alert dialog layout. The constructor maps the views and schedules a first pass in
 * which executeBindings attaches one ClickListener to the primary text. A click reaches onClick,
 * which dismisses the view model's dialog and, when ARG_REQUEST_KEY is not blank, posts an empty
 * fragment result under that key. The setters, hasPendingBindings and executeBindings share
 * dirtyFlags, guarded by synchronized(this).
 */
package app.binding;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import com.telvevex.unison.R;
import com.telvevex.unison.BR;
import app.dialog.AlertDialogFragment;

/**
 * Dialog layout whose primary text acts as the confirm button.
 */
public final class FragmentCustomDialogAlertBindingImpl extends FragmentCustomDialogAlertBinding implements ClickListener.ClickHandler {
    /**
     * Only R.id.message is keyed by id, landing in slot 2; slots 0 and 1 are filled by mapBindings
     * without an entry here.
     */
    public static final SparseIntArray viewsWithIds;
    public final ClickListener clickListener;
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.message, 2);
    }

    public FragmentCustomDialogAlertBindingImpl(View view) {
        // The count 3 covers slots 0 to 2 and must equal the highest slot used plus one.
        Object[] views = ViewDataBinding.mapBindings(null, view, 3, null, viewsWithIds);
        super(view, (TextView) views[1], (TextView) views[2]);
        this.primaryText.setTag((Object) null);
        ((RelativeLayout) views[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // onClick never reads the source id 1, since the primary text is its only clickable view.
        this.clickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 2 triggers the one-time click listener setup in executeBindings.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void onClick(View view, int sourceId) {
        AlertDialogFragment alertDialog = this.viewModel;
        if (alertDialog != null) {
            Dialog dialog = alertDialog.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
            // Example: arguments without the key, or with a key of only spaces, give a blank
            // string, so the dialog just closes.
            String key = alertDialog.requireArguments().getString("ARG_REQUEST_KEY", "");
            Intrinsics.checkNotNullExpressionValue(key, "requireArguments().getString(ARG_REQUEST_KEY, \"\")");
            // An empty key means no caller is waiting, so no result is sent.
            if (!StringsKt.isBlank(key)) {
                String requestKey = alertDialog.requireArguments().getString("ARG_REQUEST_KEY", "");
                Intrinsics.checkNotNullExpressionValue(requestKey, "requireArguments().getString(ARG_REQUEST_KEY, \"\")");
                // The result Bundle is empty, so a listener learns of the confirmation only from
                // the key arriving.
                FragmentKt.setFragmentResult(alertDialog, requestKey, new Bundle(0));
            }
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 alone, from setViewModel, skips this because onClick reads viewModel at click
        // time, not at bind time.
        if ((flags & 2) != 0) {
            this.primaryText.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void setViewModel(AlertDialogFragment alertDialog) {
        this.viewModel = alertDialog;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((AlertDialogFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever handled.
        return false;
    }
}
