package app.ui;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import app.viewmodel.UserViewModel;

import kotlin.Unit;

/**
 * Acts on the chosen entry of a selection dialog on the provisional search screen.
 */
public final class DialogResultHandler extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    public final ProvisionalSearchFragment fragment;

    public DialogResultHandler(ProvisionalSearchFragment provisionalSearchFragment) {
        super(2);
        this.fragment = provisionalSearchFragment;
    }

    @Override
    public final Unit invoke(String obj, Bundle obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // A missing key reads as 0, which matches no branch and does nothing.
        int i = bundle.getInt("RESULT_SELECTED_KEY");
        if (i == 1) {
            ProvisionalSearchFragment.replaceContent(this.fragment);
        } else if (i == 2) {
            ProvisionalSearchFragment provisionalSearchFragment = this.fragment;
            String str2 = ProvisionalSearchFragment.TAG;
            provisionalSearchFragment.getProfileViewModel().block(this.fragment.getUser().getUserId());
        }
        return Unit.INSTANCE;
    }
}
