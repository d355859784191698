package app.ui;

import android.os.Bundle;

import app.util.Checks;
import app.util.Lambda;
import app.util.Function2;

import kotlin.Unit;

/**
 * On a report confirmation result, reports the user shown by the message screen.
 */
public final class ReportUserResultListener extends Lambda implements Function2 {
    public final MessageFragment fragment;

    public ReportUserResultListener(MessageFragment messageFragment) {
        super(2);
        this.fragment = messageFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        // Neither the result key nor the bundle contents are read; any result triggers the report.
        Checks.checkNotNullParameter(str, "<anonymous parameter 0>");
        Checks.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        MessageFragment messageFragment = this.fragment;
        String str2 = MessageFragment.TAG;
        messageFragment.getMessageViewModel().reportUser(this.fragment.user.getUserId());
        return Unit.INSTANCE;
    }
}
