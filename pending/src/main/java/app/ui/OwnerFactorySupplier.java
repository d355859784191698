package app.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.util.Checks;
import app.util.FragmentResultUtils;
import app.util.Lambda;
import app.util.Function0;
import app.util.Lazy;

/**
 * Supplies the view model factory, preferring the owner's default factory.
 */
public final class OwnerFactorySupplier extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Lazy owner;

    public OwnerFactorySupplier(Fragment fragment, Lazy lazy) {
        super(0);
        this.fragment = fragment;
        this.owner = lazy;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner store = FragmentResultUtils.unwrapOwner(this.owner);
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = store instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) store : null;
        ViewModelProvider.Factory defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory() : null;
        // Fall back to the fragment's own factory
        if (defaultViewModelProviderFactory == null) {
            defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
        }
        // Throws if even the fragment's factory is null, so callers never get a null factory.
        Checks.checkNotNullExpressionValue(defaultViewModelProviderFactory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
