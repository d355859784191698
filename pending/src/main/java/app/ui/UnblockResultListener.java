package app.ui;

import android.os.Bundle;

import app.util.Checks;
import app.util.Lambda;
import app.util.Function2;

import kotlin.Unit;

/**
 * On a confirmation result, unblocks the user shown by the message screen.
 */
public final class UnblockResultListener extends Lambda implements Function2 {
    public final MessageFragment fragment;

    public UnblockResultListener(MessageFragment messageFragment) {
        super(2);
        this.fragment = messageFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Checks.checkNotNullParameter(str, "<anonymous parameter 0>");
        // The bundle is not read, so the registered key alone decides that this runs.
        Checks.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        MessageFragment messageFragment = this.fragment;
        String str2 = MessageFragment.TAG;
        messageFragment.getMessageViewModel().unblockUser(this.fragment.user.getUserId());
        return Unit.INSTANCE;
    }
}
