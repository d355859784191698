package app.ui;

import app.util.Lambda;
import app.util.Function0;
import app.util.Lazy;

/**
 * Returns the store of the lazily resolved owner, where the view model instance is kept.
 */
public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    public final Lazy owner;

    public ViewModelStoreSupplier(Lazy lazy) {
        super(0);
        this.owner = lazy;
    }

    @Override
    public final Object invoke() {
        return androidx.activity.e_2.h(this.owner, "owner.viewModelStore");
    }
}
