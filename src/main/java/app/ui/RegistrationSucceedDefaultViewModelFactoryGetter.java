/*
 * Supplies the ViewModelProvider.Factory for a view-model lazy. When invoked, it resolves the lazy
 * owner and uses that owner's default factory if the owner implements
 * HasDefaultViewModelProviderFactory. Otherwise it falls back to the fragment's own default
 * factory.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Picks the view-model factory: the owner's default factory first, otherwise this fragment's own.
 */
public final class RegistrationSucceedDefaultViewModelFactoryGetter extends Lambda implements Function0 {
    public final Fragment fragment;
    /**
     * Resolved only inside invoke, so building this getter does not create the owner.
     */
    public final Lazy owner;

    @Override
    public final Object invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.owner.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        ViewModelProvider.Factory factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        // This is null either when the owner offers no defaults or when its default factory is
        // null, and both cases use the fragment's factory.
        if (factory == null) {
            factory = this.fragment.getDefaultViewModelProviderFactory();
        }
        // Guards the contract that a factory is always returned.
        Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie…tViewModelProviderFactory");
        return factory;
    }

    public RegistrationSucceedDefaultViewModelFactoryGetter(Fragment fragment, Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }
}
