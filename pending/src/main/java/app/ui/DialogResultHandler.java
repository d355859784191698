package app.ui;

import android.os.Bundle;

import app.util.Checks;
import app.util.Lambda;
import app.util.Function2;
import app.viewmodel.UserViewModel;

import kotlin.Unit;

/**
 * Acts on the chosen entry of a selection dialog on the provisional search screen.
 */
public final class DialogResultHandler extends Lambda implements Function2 {
    public final ProvisionalSearchFragment fragment;

    public DialogResultHandler(ProvisionalSearchFragment provisionalSearchFragment) {
        super(2);
        this.fragment = provisionalSearchFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Checks.checkNotNullParameter(str, "<anonymous parameter 0>");
        Checks.checkNotNullParameter(bundle, "bundle");
        // A missing key reads as 0, which matches no branch and does nothing.
        int i = bundle.getInt("RESULT_SELECTED_KEY");
        if (i == 1) {
            ProvisionalSearchFragment.replaceContent(this.fragment);
        } else if (i == 2) {
            ProvisionalSearchFragment provisionalSearchFragment = this.fragment;
            String str2 = ProvisionalSearchFragment.TAG;
            ((UserViewModel) provisionalSearchFragment.profileViewModel.getValue()).block(this.fragment.user.getUserId());
        }
        return Unit.INSTANCE;
    }
}
