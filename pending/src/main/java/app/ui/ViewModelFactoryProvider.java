/*
 * Takes the owner from the shared Lazy and returns its h() when the owner is an
 * androidx.lifecycle.g_2 and that result is non-null. Otherwise, whether the owner has another
 * type or gave null, it uses the fragment's own h(). The chosen value is null-checked before it is
 * returned.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Lazy ownerLazy;

    public ViewModelFactoryProvider(Fragment fragment, Lazy ownerLazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        androidx.lifecycle.l0_2 owner = c4.a_2.l(this.ownerLazy);
        androidx.lifecycle.g_2 factoryOwner = owner instanceof androidx.lifecycle.g_2 ? (androidx.lifecycle.g_2) owner : null;
        androidx.lifecycle.i0_2.b_2 factory;
        if (factoryOwner == null || (factory = factoryOwner.h()) == null) {
            factory = this.fragment.h();
        }

        Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie…tViewModelProviderFactory");
        return factory;
    }
}
