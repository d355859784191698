/*
 * Two-argument callback held by a MessageThreadFragment: it null-checks its String key and Bundle,
 * ignores both, asks the fragment's view model to refresh, and always returns Unit.
 */
package app.ui;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

public final class RefreshCallback extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function2<String, Bundle, Unit> {

    public final MessageThreadFragment fragment;

    public RefreshCallback(MessageThreadFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(String key, Bundle result) {
        String requestKey = (String) key;
        Bundle bundle = (Bundle) result;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        // Every call triggers refresh, and nothing in the Bundle narrows or filters it.
        this.fragment.getViewModel().getMessageThreads();
        return kotlin.Unit.INSTANCE;
    }
}
