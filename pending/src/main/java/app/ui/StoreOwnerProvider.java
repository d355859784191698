package app.ui;

import app.functions.Function0;
import app.runtime.LambdaBase;

public final class StoreOwnerProvider extends LambdaBase implements Function0 {
	public final Function0 ownerProvider;

	public StoreOwnerProvider(OwnerProvider ownerProvider) {
		super(0);
		this.ownerProvider = ownerProvider;
	}

	@Override
	public final Object invoke() {
		// The cast fails at call time unless the supplied owner has the expected owner type.
		return (androidx.lifecycle.l0_2) this.ownerProvider.invoke();
	}
}
