/*
 * Produces the CreationExtras that a ViewModel factory receives, taken from a lazily resolved
 * owner. Reading the Lazy resolves the owner on first use, and an owner that is not a
 * HasDefaultViewModelProviderFactory yields the empty extras.
 */
package app.ui;

public final class ExtrasSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final kotlin.Lazy ownerLazy;

   public ExtrasSupplier(kotlin.Lazy owner) {
      super(0);
      this.ownerLazy = owner;
   }

   @Override
   public final Object invoke() {
      androidx.lifecycle.ViewModelStoreOwner owner = (androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue();
      androidx.lifecycle.viewmodel.CreationExtras extras = null;
      androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = owner instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory)owner : null;
      if (factoryOwner != null) {
         extras = factoryOwner.getDefaultViewModelCreationExtras();
      }

      androidx.lifecycle.viewmodel.CreationExtras result = extras;
      // Either the owner lacks the interface or it returned null, so the shared empty instance is
      // substituted and the caller never gets null.
      if (extras == null) {
         result = androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
      }

      return result;
   }
}
