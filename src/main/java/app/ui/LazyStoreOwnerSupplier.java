/*
 * Function0 that calls the wrapped supplier and casts its result to ViewModelStoreOwner, throwing
 * ClassCastException if the object is not one.
 */
package app.ui;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class LazyStoreOwnerSupplier extends Lambda implements Function0 {
    public final Function0 owner;

    public LazyStoreOwnerSupplier(FragmentOwnerSupplier ownerSupplier) {
        super(0);
        this.owner = ownerSupplier;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) this.owner.invoke();
    }
}
