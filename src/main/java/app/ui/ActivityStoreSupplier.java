/*
 * Zero-argument function holding a fragment. Invoking it returns the activity's view model store,
 * and HelpListFragment passes it to createViewModelLazy as the first supplier.
 */
package app.ui;

/**
 * Gives the view model store of the hosting activity, so the view model is shared with sibling
 * fragments.
 */
public final class ActivityStoreSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final androidx.fragment.app.Fragment fragment;

    public ActivityStoreSupplier(androidx.fragment.app.Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getViewModelStore();
    }
}
