package app.ui;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * On a close result from the startup screen, goes on to the main screen.
 */
public final class CloseResultListener extends Lambda implements Function2 {
    public final StartupFragment fragment;

    public CloseResultListener(StartupFragment startupFragment) {
        super(2);
        this.fragment = startupFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        // The bundle is not read; any result under the registered key navigates.
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        StartupFragment startupFragment = this.fragment;
        String str2 = StartupFragment.TAG;
        startupFragment.navigateToMain();
        return Unit.INSTANCE;
    }
}
