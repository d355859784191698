/*
 * Turns a fragment result into a call to MyProfileFragment.hideAddressError, packaged as a
 * two-argument Kotlin function that keeps the fragment passed to its constructor.
 */
package app.ui;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Any result posted under this key clears the address error; the key and bundle contents are
 * ignored.
 */
public final class HideAddressErrorListener extends Lambda implements Function2 {
    public final MyProfileFragment fragment;

    @Override
    public final Object invoke(Object key, Object result) {
        String requestKey = (String) key;
        Bundle bundle = (Bundle) result;
        // Both arguments are checked for null before hideAddressError runs, so a null key or
        // bundle throws and leaves the address error showing.
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        MyProfileFragment myProfileFragment = fragment;
        myProfileFragment.hideAddressError();
        return Unit.INSTANCE;
    }

    public HideAddressErrorListener(MyProfileFragment myProfileFragment) {
        super(2);
        this.fragment = myProfileFragment;
    }
}
