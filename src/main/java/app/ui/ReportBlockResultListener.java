package app.ui;

import android.os.Bundle;

import app.dialog.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import com.telvevex.unison.R;

import kotlin.Unit;

/**
 * Turns the selected action into a confirmation dialog for reporting or blocking.
 */
public final class ReportBlockResultListener extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    public final MessageFragment fragment;

    public ReportBlockResultListener(MessageFragment messageFragment) {
        super(2);
        this.fragment = messageFragment;
    }

    @Override
    public final Unit invoke(String obj, Bundle obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // A missing key reads as 0, so an empty bundle asks to confirm a report.
        int i = bundle.getInt("RESULT_SELECTED_KEY");
        // 0 asks to confirm a report, 1 asks to confirm a block
        if (i == 0) {
            ConfirmDialog.Companion deleteConfirmDialog = ConfirmDialog.COMPANION;
            String string = this.fragment.getString(R.string.dialog_confirm_report);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.dialog_confirm_report)");
            // The dialog's result comes back under KEY_REPORT, which a separate listener must be
            // registered for.
            ConfirmDialog.newInstance("KEY_REPORT", string).show(this.fragment.getParentFragmentManager(), "");
        } else if (i == 1) {
            ConfirmDialog.Companion deleteConfirmDialog2 = ConfirmDialog.COMPANION;
            String string2 = this.fragment.getString(R.string.dialog_confirm_block);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.dialog_confirm_block)");
            // Confirmation comes back under KEY_BLOCK.
            ConfirmDialog.newInstance("KEY_BLOCK", string2).show(this.fragment.getParentFragmentManager(), "");
        }
        return Unit.INSTANCE;
    }
}
