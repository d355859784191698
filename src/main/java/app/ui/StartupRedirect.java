/*
 * Two-argument callback held by a SucceedFragment: after null-checking its String key and Bundle,
 * which it never otherwise reads, it starts StartupActivity through the fragment and then finishes
 * whatever the fragment's getActivity() returns.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvevex.unison.view.ui.StartupActivity;

public final class StartupRedirect extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final SucceedFragment fragment;

    public StartupRedirect(SucceedFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object key, Object result) {
        String requestKey = (String) key;
        Bundle bundle = (Bundle) result;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        SucceedFragment fragment2 = this.fragment;
        {
            // The activity is read once for the intent and again for the finish target; if the
            // second read gives null, finish is skipped even though the activity start has already
            // been issued.
            Intent intent = new Intent(this.fragment.getActivity(), StartupActivity.class);
            // 新しいタスクで起動し、既存のタスクをクリアする
            intent.setFlags(268468224);
            fragment2.startActivity(intent);
        }
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        return kotlin.Unit.INSTANCE;
    }
}
