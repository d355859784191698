package app.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import app.functions.Function0;
import app.lang.LazyValue;
import app.runtime.LambdaBase;
import app.util.FragmentResultUtils;

public final class FactoryProvider extends LambdaBase implements Function0 {
	public final Fragment fragment;
	public final LazyValue ownerLazy;

	public FactoryProvider(Fragment fragment, LazyValue ownerLazy) {
		super(0);
		this.fragment = fragment;
		this.ownerLazy = ownerLazy;
	}

	@Override
	public final Object invoke() {
		androidx.lifecycle.l0_2 owner = FragmentResultUtils.lazyOwner(this.ownerLazy);
		HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
				? (HasDefaultViewModelProviderFactory) owner : null;
		ViewModelProvider.Factory factory = null;
		if (factoryOwner != null) {
			factory = factoryOwner.h();
		}
		// Fall back to the fragment's own default factory.
		if (factory == null) {
			factory = this.fragment.h();
		}
		return factory;
	}
}
