/*
 * Handles a selection result for ProfileFragment by building a confirmation dialog for the chosen
 * action. Key 0 builds the report confirmation under KEY_REPORT and key 1 the block confirmation
 * under KEY_BLOCK. Any other key builds nothing. Each dialog is passed to h0 with the owner's r()
 * and an empty string.
 */
package app.ui;

import android.os.Bundle;

import com.telvevex.unison.R;
import ui.dialog.ConfirmDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportBlockListener extends Lambda implements Function2 {
    public final ProfileFragment owner;

    @Override
    public final Object invoke(Object requestKey1, Object bundle2) {
        String requestKey = (String) requestKey1;
        Bundle bundle = (Bundle) bundle2;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // getInt without a default returns 0 for a missing key, so a bundle lacking
        // RESULT_SELECTED_KEY takes the report branch.
        int selectedKey = bundle.getInt("RESULT_SELECTED_KEY");
        // Example: a selected key of 1 reaches the block dialog, while 2 skips both branches and
        // only Unit is returned.
        if (selectedKey != 0) {
            if (selectedKey == 1) {
                ConfirmDialogFragment.DeleteConfirmDialog blockDialog = ConfirmDialogFragment.deleteConfirmDialog;
                String blockMessage = this.owner.getString(R.string.dialog_confirm_block);
                Intrinsics.checkNotNullExpressionValue(blockMessage, "getString(R.string.dialog_confirm_block)");
                ConfirmDialogFragment.DeleteConfirmDialog.withArgs(blockDialog, "KEY_BLOCK", blockMessage).h0(this.owner.r(), "");
            }
        } else {
            ConfirmDialogFragment.DeleteConfirmDialog reportDialog = ConfirmDialogFragment.deleteConfirmDialog;
            String reportMessage = this.owner.getString(R.string.dialog_confirm_report);
            Intrinsics.checkNotNullExpressionValue(reportMessage, "getString(R.string.dialog_confirm_report)");
            ConfirmDialogFragment.DeleteConfirmDialog.withArgs(reportDialog, "KEY_REPORT", reportMessage).h0(this.owner.r(), "");
        }
        return Unit.INSTANCE;
    }

    public ReportBlockListener(ProfileFragment myProfileFragment) {
        super(2);
        this.owner = myProfileFragment;
    }

}
