/*
 * Calls the wrapped provider and casts its result to ViewModelStoreOwner, so any other result
 * fails with a ClassCastException. SucceedFragment wraps this class in a Lazy.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoreOwnerProvider extends Lambda implements Function0 {
	public final Function0 ownerProvider;

	public StoreOwnerProvider(OwnerProvider ownerProvider) {
		super(0);
		this.ownerProvider = ownerProvider;
	}

	@Override
	public final Object invoke() {
		return (androidx.lifecycle.ViewModelStoreOwner) this.ownerProvider.invoke();
	}
}
