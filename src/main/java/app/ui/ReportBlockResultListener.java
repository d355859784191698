/*
 * Callback for a menu-style dialog result that turns the selected index into a confirmation
 * dialog. A report opens a dialog keyed KEY_REPORT, and a block opens one keyed KEY_BLOCK.
 * Whatever listens for those keys acts on the user's confirmation. Other indexes show nothing.
 */
package app.ui;

import android.os.Bundle;

import app.dialog.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import com.telvevex.unison.R;

import kotlin.Unit;

public final class ReportBlockResultListener extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    public final MessageFragment fragment;

    public ReportBlockResultListener(MessageFragment messageFragment) {
        super(2);
        this.fragment = messageFragment;
    }

    @Override
    public final Unit invoke(String key, Bundle result) {
        String requestKey = (String) key;
        Bundle bundle = (Bundle) result;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Bundle.getInt returns 0 when the key is missing, so a bundle without RESULT_SELECTED_KEY
        // opens the report confirmation.
        int selectedKey = bundle.getInt("RESULT_SELECTED_KEY");
        // 0 asks to confirm a report, 1 asks to confirm a block
        if (selectedKey == 0) {
            ConfirmDialog.Companion reportDialog = ConfirmDialog.COMPANION;
            String reportMessage = this.fragment.getString(R.string.dialog_confirm_report);
            Intrinsics.checkNotNullExpressionValue(reportMessage, "getString(R.string.dialog_confirm_report)");
            // The request key is the first argument, and the message comes from the fragment's
            // resources. The dialog is shown on the parent fragment manager with an empty tag.
            ConfirmDialog.newInstance("KEY_REPORT", reportMessage).show(this.fragment.getParentFragmentManager(), "");
        } else if (selectedKey == 1) {
            ConfirmDialog.Companion blockDialog = ConfirmDialog.COMPANION;
            String blockMessage = this.fragment.getString(R.string.dialog_confirm_block);
            Intrinsics.checkNotNullExpressionValue(blockMessage, "getString(R.string.dialog_confirm_block)");
            ConfirmDialog.newInstance("KEY_BLOCK", blockMessage).show(this.fragment.getParentFragmentManager(), "");
        }
        return Unit.INSTANCE;
    }
}
