package app.binding;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import com.telvevex.unison.R;
import dialog.AddressErrorDialog;

/**
 * Dialog layout whose primary text acts as the confirm button.
 */
public final class DialogBinding extends TwoTextBinding implements ClickListener.ClickHandler {
    public static final SparseIntArray viewsWithIds;
    public final ClickListener clickListener;
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.message, 2);
    }

    public DialogBinding(View view) {
        Object[] views = ViewDataBinding.a0(view, 3, viewsWithIds);
        super(view, (TextView) views[1], (TextView) views[2]);
        this.primaryText.setTag((Object) null);
        ((RelativeLayout) views[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 2 triggers the one-time click listener setup in executeBindings.
            this.dirtyFlags = 2;
        }
        b0();
    }

    @Override
    public final void handleClick(View view, int sourceId) {
        AddressErrorDialog addressErrorDialog = this.viewModel;
        if (addressErrorDialog != null) {
            Dialog dialog = addressErrorDialog.u0;
            if (dialog != null) {
                dialog.dismiss();
            }
            String key = addressErrorDialog.W().getString("ARG_REQUEST_KEY", "");
            y7.g_2.e(key, "requireArguments().getString(ARG_REQUEST_KEY, \"\")");
            // An empty key means no caller is waiting, so no result is sent.
            if (!f8.i_2.v0(key)) {
                String requestKey = addressErrorDialog.W().getString("ARG_REQUEST_KEY", "");
                y7.g_2.e(requestKey, "requireArguments().getString(ARG_REQUEST_KEY, \"\")");
                c4.a_2.R(addressErrorDialog, requestKey, new Bundle(0));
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
    public final void setViewModel(AddressErrorDialog addressErrorDialog) {
        this.viewModel = addressErrorDialog;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        s();
        b0();
    }
}
