/*
 * Takes the owner from the shared Lazy. If that owner is an androidx.lifecycle.g_2 whose i() gives
 * a non-null value, that value is returned. For any other owner, or a null result, x0.a_2.a_3.b is
 * returned, so the result is never null.
 */
package app.ui;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final Lazy ownerLazy;

    public CreationExtrasProvider(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        androidx.lifecycle.l0_2 owner = c4.a_2.l(this.ownerLazy);
        x0.a_2 extras = null;
        androidx.lifecycle.g_2 factoryOwner = owner instanceof androidx.lifecycle.g_2 ? (androidx.lifecycle.g_2) owner : null;
        if (factoryOwner != null) {
            extras = factoryOwner.i();
        }

        if (extras == null) {
            extras = x0.a_2.a_3.b;
        }

        return extras;
    }
}
