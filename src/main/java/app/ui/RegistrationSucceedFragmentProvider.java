/*
 * Function0 that returns the fragment given at construction.
 * RegistrationSucceedViewModelStoreOwnerProvider wraps it to supply that fragment as the
 * ViewModelStoreOwner.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegistrationSucceedFragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return fragment;
    }

    public RegistrationSucceedFragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
