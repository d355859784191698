/*
 * Supplies the ViewModelProvider.Factory for a view-model store owner that is resolved lazily.
 * invoke reads the owner from the shared Lazy and uses that owner's default factory when it offers
 * one. Otherwise it falls back to the fragment's own default factory.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;

public final class FactoryProvider extends Lambda implements Function0 {
	public final Fragment fragment;
	public final Lazy ownerLazy;

	public FactoryProvider(Fragment fragment, Lazy ownerLazy) {
		super(0);
		this.fragment = fragment;
		this.ownerLazy = ownerLazy;
	}

	@Override
	public final Object invoke() {
		// getValue resolves the owner on its first call. SucceedFragment gives this same Lazy to
		// its store and extras providers, so all three resolve one owner.
		androidx.lifecycle.ViewModelStoreOwner owner = (androidx.lifecycle.ViewModelStoreOwner) this.ownerLazy.getValue();
		HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
				? (HasDefaultViewModelProviderFactory) owner : null;
		ViewModelProvider.Factory factory = null;
		if (factoryOwner != null) {
			factory = factoryOwner.getDefaultViewModelProviderFactory();
		}
		// Fall back to the fragment's own default factory.
		if (factory == null) {
			factory = this.fragment.getDefaultViewModelProviderFactory();
		}
		return factory;
	}
}
