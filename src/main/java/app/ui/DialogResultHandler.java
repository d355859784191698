/*
 * Callback for a dialog's fragment result that reads RESULT_SELECTED_KEY from the bundle. A value
 * of 1 replaces the fragment's content, and 2 blocks the fragment's current user through the
 * profile view model. Any other value does nothing.
 */
package app.ui;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import app.viewmodel.UserViewModel;

import kotlin.Unit;

public final class DialogResultHandler extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    public final ProvisionalSearchFragment fragment;

    public DialogResultHandler(ProvisionalSearchFragment provisionalSearchFragment) {
        super(2);
        this.fragment = provisionalSearchFragment;
    }

    @Override
    public final Unit invoke(String key, Bundle result) {
        String requestKey = (String) key;
        Bundle bundle = (Bundle) result;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Bundle.getInt returns 0 when the key is absent, so a result without the key matches
        // neither branch and is ignored.
        int selectedKey = bundle.getInt("RESULT_SELECTED_KEY");
        if (selectedKey == 1) {
            ProvisionalSearchFragment.replaceContent(this.fragment);
        } else if (selectedKey == 2) {
            ProvisionalSearchFragment provisionalSearchFragment = this.fragment;
            // The user id is read at the moment of selection, so it blocks whichever user the
            // fragment holds then.
            provisionalSearchFragment.getProfileViewModel().block(this.fragment.getUser().getUserId());
        }
        return Unit.INSTANCE;
    }
}
