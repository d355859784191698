/*
 * Zero-argument function holding a fragment. Invoking it returns the activity's extras, and
 * HelpListFragment passes it as the second view-model supplier.
 */
package app.ui;

/**
 * Gives creation extras taken from the hosting activity.
 */
public final class ActivityExtrasSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final androidx.fragment.app.Fragment fragment;

    public ActivityExtrasSupplier(androidx.fragment.app.Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
