/*
 * Supplies the CreationExtras for a view model lookup. It resolves the owner held in a Lazy and,
 * if that owner provides a default factory, returns its default creation extras. Otherwise it
 * returns CreationExtras.Empty.
 */
package app.ui;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegistrationSucceedDefaultCreationExtrasGetter extends Lambda implements Function0 {
    public final Lazy owner;

    @Override
    public final Object invoke() {
        // getValue forces the Lazy, so the owner is created at the first invoke, not when this
        // getter is constructed.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.owner.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        CreationExtras extras = factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
        // Covers both an owner without a default factory and a null result from
        // getDefaultViewModelCreationExtras.
        if (extras == null) {
            extras = CreationExtras.Empty.INSTANCE;
        }
        return extras;
    }

    public RegistrationSucceedDefaultCreationExtrasGetter(Lazy owner) {
        super(0);
        this.owner = owner;
    }
}
