/*
 * Returns the view-model store of the owner held in a Lazy. The Lazy is read on each invoke, and
 * the cast throws if its value is not a ViewModelStoreOwner.
 */
package app.ui;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocationMapViewModelStoreGetter extends Lambda implements Function0 {
    public final Lazy owner;

    @Override
    public final Object invoke() {
        return ((androidx.lifecycle.ViewModelStoreOwner) this.owner.getValue()).getViewModelStore();
    }

    public LocationMapViewModelStoreGetter(Lazy owner) {
        super(0);
        this.owner = owner;
    }
}
