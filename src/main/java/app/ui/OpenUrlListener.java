/*
 * On a fragment result, opens the fragment's statusMessage as a URI with an ACTION_VIEW intent,
 * leaving the system to pick the app that handles it. Both callback arguments are only checked for
 * null.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class OpenUrlListener extends Lambda implements Function2 {
    public final StartupFragment fragment;

    public OpenUrlListener(StartupFragment startupFragment) {
        super(2);
        this.fragment = startupFragment;
    }

    @Override
    public final Object invoke(Object key, Object result) {
        String requestKey = (String) key;
        Bundle bundle = (Bundle) result;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        StringBuilder sb = new StringBuilder();
        String tag = StartupFragment.TAG;
        sb.append(tag);
        sb.append(" setFragmentResultListener");
        Intrinsics.checkNotNullParameter(sb.toString(), "tag");
        // statusMessage is read at result time. If no installed activity can handle the intent,
        // startActivity throws ActivityNotFoundException.
        this.fragment.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(this.fragment.statusMessage)));
        return Unit.INSTANCE;
    }
}
