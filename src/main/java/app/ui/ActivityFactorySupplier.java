/*
 * Zero-argument function holding a fragment. Invoking it returns ViewModelProducers.factoryOf for
 * that fragment, and HelpListFragment passes it to createViewModelLazy as the third supplier.
 */
package app.ui;

/**
 * Gives the activity's default factory, so the shared view model is created the same way for every
 * fragment that asks for it.
 */
public final class ActivityFactorySupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final androidx.fragment.app.Fragment fragment;

    public ActivityFactorySupplier(androidx.fragment.app.Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return AppUtilsKt.requireViewModelFactory(this.fragment, "requireActivity().defaultViewModelProviderFactory");
    }
}
