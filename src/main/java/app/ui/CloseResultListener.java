/*
 * Two-argument callback that ignores its request key and result bundle, apart from requiring both
 * to be non-null, and moves the stored startup fragment to its main screen through navigateToMain.
 */
package app.ui;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class CloseResultListener extends Lambda implements Function2 {
    public final StartupFragment fragment;

    public CloseResultListener(StartupFragment startupFragment) {
        super(2);
        this.fragment = startupFragment;
    }

    @Override
    public final Object invoke(Object key, Object result) {
        String requestKey = (String) key;
        Bundle bundle = (Bundle) result;
        // Both checks throw before any navigation if either argument is null.
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        StartupFragment startupFragment = this.fragment;
        startupFragment.navigateToMain();
        return Unit.INSTANCE;
    }
}
