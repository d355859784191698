/*
 * Zero-argument function holding a fragment. Invoking it returns e_2.g applied to that fragment,
 * and HelpListFragment passes it to createViewModelLazy as the first supplier.
 */
package app.ui;

public final class ActivityStoreSupplier extends runtime.Lambda implements functions.Function0 {
    public final androidx.fragment.app.Fragment fragment;

    public ActivityStoreSupplier(androidx.fragment.app.Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return androidx.activity.e_2.g(this.fragment, "requireActivity().viewModelStore");
    }
}
