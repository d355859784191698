package app.ui;

import android.os.Bundle;

import app.util.Checks;
import app.util.Lambda;
import app.util.Function2;

import kotlin.Unit;

/**
 * On a confirmation result, replaces the provisional search screen's content.
 */
public final class DeleteResultListener extends Lambda implements Function2 {
    public final ProvisionalSearchFragment fragment;

    public DeleteResultListener(ProvisionalSearchFragment provisionalSearchFragment) {
        super(2);
        this.fragment = provisionalSearchFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Checks.checkNotNullParameter(str, "<anonymous parameter 0>");
        // The bundle is not read; receiving the result is the only signal.
        Checks.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        ProvisionalSearchFragment.replaceContent(this.fragment);
        return Unit.INSTANCE;
    }
}
