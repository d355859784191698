/*
 * Calls the wrapped fragment provider and returns its result as a ViewModelStoreOwner, so the
 * fragment itself acts as the owner. The cast throws if the supplied value is not an owner.
 */
package app.ui;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocationMapViewModelStoreOwnerProvider extends Lambda implements Function0 {
    public final Function0 provider;

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) provider.invoke();
    }

    public LocationMapViewModelStoreOwnerProvider(LocationMapFragmentProvider fragmentProvider) {
        super(0);
        this.provider = fragmentProvider;
    }
}
