/*
 * Zero-argument function holding a fragment. Invoking it returns i() of the fragment's V(), and
 * HelpListFragment passes it as the second view-model supplier.
 */
package app.ui;

public final class FragmentStoreSupplier extends runtime.Lambda implements functions.Function0 {
    public final androidx.fragment.app.Fragment fragment;

    public FragmentStoreSupplier(androidx.fragment.app.Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.V().i();
    }
}
