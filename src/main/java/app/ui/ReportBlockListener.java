/*
 * Handles a selection result for ProfileFragment by building a confirmation dialog for the chosen
 * action. Key 0 builds the report confirmation under KEY_REPORT and key 1 the block confirmation
 * under KEY_BLOCK. Any other key builds nothing. Each dialog is shown on the owner's parent manager
 * with an empty tag.
 */
package app.ui;

import android.os.Bundle;

import com.telvevex.unison.R;
import app.dialog.ConfirmDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportBlockListener extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    public final ProfileFragment owner;

    @Override
    public final Unit invoke(String requestKey1, Bundle bundle2) {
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
                ConfirmDialog.Companion blockDialog = ConfirmDialog.COMPANION;
                String blockMessage = this.owner.getString(R.string.dialog_confirm_block);
                Intrinsics.checkNotNullExpressionValue(blockMessage, "getString(R.string.dialog_confirm_block)");
                ConfirmDialog.newInstance("KEY_BLOCK", blockMessage).show(this.owner.getParentFragmentManager(), "");
            }
        } else {
            ConfirmDialog.Companion reportDialog = ConfirmDialog.COMPANION;
            String reportMessage = this.owner.getString(R.string.dialog_confirm_report);
            Intrinsics.checkNotNullExpressionValue(reportMessage, "getString(R.string.dialog_confirm_report)");
            ConfirmDialog.newInstance("KEY_REPORT", reportMessage).show(this.owner.getParentFragmentManager(), "");
        }
        return Unit.INSTANCE;
    }

    public ReportBlockListener(ProfileFragment profileFragment) {
        super(2);
        this.owner = profileFragment;
    }

}
