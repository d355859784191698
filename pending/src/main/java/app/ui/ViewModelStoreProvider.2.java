package app.ui;

import app.functions.Function0;
import app.lang.LazyValue;
import app.runtime.LambdaBase;

public final class ViewModelStoreProvider extends LambdaBase implements Function0 {
	public final LazyValue ownerLazy;

	public ViewModelStoreProvider(LazyValue ownerLazy) {
		super(0);
		this.ownerLazy = ownerLazy;
	}

	@Override
	public final Object invoke() {
		// The store is read from the lazily resolved owner each time this is invoked.
		return androidx.activity.e_2.h(this.ownerLazy, "owner.viewModelStore");
	}
}
