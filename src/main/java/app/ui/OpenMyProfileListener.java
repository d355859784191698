/*
 * Fragment result listener for ProvisionalSearchFragment that, on any result, calls the static
 * ProvisionalSearchFragment.replaceContent with its owning fragment. The request key and bundle
 * are only checked for null.
 */
package app.ui;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class OpenMyProfileListener extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    /**
     * The same fragment instance is passed on every result, so it must still be attached when a
     * result arrives.
     */
    public final ProvisionalSearchFragment fragment;

    public OpenMyProfileListener(ProvisionalSearchFragment provisionalSearchFragment) {
        super(2);
        this.fragment = provisionalSearchFragment;
    }

    @Override
    public final Unit invoke(String obj, Bundle obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        ProvisionalSearchFragment.replaceContent(this.fragment);
        return Unit.INSTANCE;
    }
}
