package app.ui;

import android.os.Bundle;

import app.util.Checks;
import app.util.Lambda;
import app.util.Function2;

import kotlin.Unit;

/**
 * On a confirmation result, reports the user shown by the grid screen.
 */
public final class ReportUserResultHandler extends Lambda implements Function2 {
    public final GridFragment fragment;

    public ReportUserResultHandler(GridFragment gridFragment) {
        super(2);
        this.fragment = gridFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Checks.checkNotNullParameter(str, "<anonymous parameter 0>");
        // The bundle is not read; any result under the registered key triggers the report.
        Checks.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        GridFragment gridFragment = this.fragment;
        String str2 = GridFragment.TAG;
        gridFragment.getViewModel().reportUser(this.fragment.user.getUserId());
        return Unit.INSTANCE;
    }
}
