/*
 * Handles a fragment result for RegistrationSucceedFragment by starting StartupActivity with the
 * task-clearing flags and then finishing the hosting activity. The key and bundle are only
 * null-checked; their contents are ignored.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telvevex.unison.view.ui.StartupActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NavigateToStartupListener extends Lambda implements Function2 {
    public final RegistrationSucceedFragment fragment;

    @Override
    public final Object invoke(Object key, Object result) {
        String requestKey = (String) key;
        Bundle bundle = (Bundle) result;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        Fragment host = fragment;
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, StartupActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(268468224);
        host.startActivity(intent);
        // The activity is read again and null-checked, so finish is skipped if the fragment is no
        // longer attached.
        Activity currentActivity = fragment.getActivity();
        if (currentActivity != null) {
            currentActivity.finish();
        }

        return Unit.INSTANCE;
    }

    /**
     * Arity 2 matches the request key and result bundle passed to invoke.
     */
    public NavigateToStartupListener(RegistrationSucceedFragment registrationSucceedFragment) {
        super(2);
        this.fragment = registrationSucceedFragment;
    }
}
