/*
 * Two-argument callback held by a MessageThreadFragment: it null-checks its String key and Bundle,
 * ignores both, asks the fragment's view model to refresh, and always returns Unit.
 */
package app.ui;

import android.os.Bundle;

public final class RefreshCallback extends runtime.Lambda implements functions.Function2 {

    public final MessageThreadFragment fragment;

    public RefreshCallback(MessageThreadFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object requestKey, Object other) {
        String requestKey2 = (String) requestKey;
        Bundle bundle = (Bundle) other;
        runtime.Checks.checkNotNullParameter(requestKey2, "<anonymous parameter 0>");
        runtime.Checks.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        String tag = MessageThreadFragment.TAG;
        // Every call triggers refresh, and nothing in the Bundle narrows or filters it.
        this.fragment.getViewModel().refresh();
        return basics.Unit.INSTANCE;
    }
}
