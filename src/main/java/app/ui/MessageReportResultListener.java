/*
 * Turns a fragment result into a report call on MessageFragment's UserViewModel. The two arguments
 * are only checked for null. The id sent is taken from the owner's user when the result arrives,
 * not when the listener is built.
 */
package app.ui;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * On a KEY_REPORT confirmation result, reports the user shown by the message screen.
 */
public final class MessageReportResultListener extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    public final MessageFragment fragment;

    public MessageReportResultListener(MessageFragment messageFragment) {
        super(2);
        this.fragment = messageFragment;
    }

    @Override
    public final Unit invoke(String obj, Bundle obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        MessageFragment messageFragment = this.fragment;
        // There is no null guard on fragment.user here, unlike a checked lateinit read, so an
        // unset user fails with NullPointerException instead of an uninitialized-property
        // exception.
        messageFragment.getUserViewModel().report(this.fragment.user.getUserId());
        return Unit.INSTANCE;
    }
}
