package app.ui;

import android.os.Bundle;

import app.dialog.DeleteConfirmDialog;
import app.util.Checks;
import app.util.Lambda;
import app.util.Function2;

import com.telvevex.unison.R;

import kotlin.Unit;

/**
 * Turns the selected action into a confirmation dialog for reporting or blocking.
 */
public final class ReportBlockResultListener extends Lambda implements Function2 {
    public final MessageFragment fragment;

    public ReportBlockResultListener(MessageFragment messageFragment) {
        super(2);
        this.fragment = messageFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Checks.checkNotNullParameter(str, "<anonymous parameter 0>");
        Checks.checkNotNullParameter(bundle, "bundle");
        // A missing key reads as 0, so an empty bundle asks to confirm a report.
        int i = bundle.getInt("RESULT_SELECTED_KEY");
        // 0 asks to confirm a report, 1 asks to confirm a block
        if (i == 0) {
            DeleteConfirmDialog.Companion deleteConfirmDialog = DeleteConfirmDialog.Companion;
            String string = this.fragment.getString(R.string.dialog_confirm_report);
            Checks.checkNotNullExpressionValue(string, "getString(R.string.dialog_confirm_report)");
            // The dialog's result comes back under KEY_REPORT, which a separate listener must be
            // registered for.
            DeleteConfirmDialog.Companion.newInstance(deleteConfirmDialog, "KEY_REPORT", string).show(this.fragment.getParentFragmentManager(), "");
        } else if (i == 1) {
            DeleteConfirmDialog.Companion deleteConfirmDialog2 = DeleteConfirmDialog.Companion;
            String string2 = this.fragment.getString(R.string.dialog_confirm_block);
            Checks.checkNotNullExpressionValue(string2, "getString(R.string.dialog_confirm_block)");
            // Confirmation comes back under KEY_BLOCK.
            DeleteConfirmDialog.Companion.newInstance(deleteConfirmDialog2, "KEY_BLOCK", string2).show(this.fragment.getParentFragmentManager(), "");
        }
        return Unit.INSTANCE;
    }
}
