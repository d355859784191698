package app.ui;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;

import app.extras.CreationExtras;
import app.functions.Function0;
import app.lang.LazyValue;
import app.runtime.LambdaBase;
import app.util.FragmentResultUtils;

public final class CreationExtrasProvider extends LambdaBase implements Function0 {
	public final LazyValue ownerLazy;

	public CreationExtrasProvider(LazyValue ownerLazy) {
		super(0);
		this.ownerLazy = ownerLazy;
	}

	@Override
	public final Object invoke() {
		// Owners without a default factory get the empty extras, never null.
		androidx.lifecycle.l0_2 owner = FragmentResultUtils.lazyOwner(this.ownerLazy);
		CreationExtras extras = null;
		HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
				? (HasDefaultViewModelProviderFactory) owner : null;
		if (factoryOwner != null) {
			extras = factoryOwner.i();
		}
		return extras == null ? CreationExtras.Empty.INSTANCE : extras;
	}
}
