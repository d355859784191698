/*
 * Result listener for SecessionFragment that calls finish() on the Activity returned by the
 * owner's getActivity() for any result, ignoring the key and bundle contents.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityListener extends Lambda implements Function2 {
    public final SecessionFragment owner;

    @Override
    public final Object invoke(Object requestKey1, Object bundle1) {
        String requestKey = (String) requestKey1;
        Bundle bundle = (Bundle) bundle1;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        Activity activity = owner.getActivity();
        // When getActivity() returns null nothing is finished and the listener still returns Unit.
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }

    public FinishActivityListener(SecessionFragment secessionFragment) {
        super(2);
        this.owner = secessionFragment;
    }

}
