/*
 * Zero-argument function holding a fragment. Invoking it returns ViewModelProducers.factoryOf for
 * that fragment, and HelpListFragment passes it to createViewModelLazy as the third supplier.
 */
package app.ui;

public final class ActivityFactorySupplier extends runtime.Lambda implements functions.Function0 {
    public final androidx.fragment.app.Fragment fragment;

    public ActivityFactorySupplier(androidx.fragment.app.Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return ViewModelProducers.factoryOf(this.fragment, "requireActivity().defaultViewModelProviderFactory");
    }
}
