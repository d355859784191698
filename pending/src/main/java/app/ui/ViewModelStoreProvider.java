/*
 * Zero-argument function that passes the shared owner Lazy and the label owner.viewModelStore to
 * androidx.activity.e_2.h and returns its result on every call.
 */
package app.ui;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy ownerLazy;

    public ViewModelStoreProvider(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        return androidx.activity.e_2.h(this.ownerLazy, "owner.viewModelStore");
    }
}
