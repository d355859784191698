/*
 * Picks the ViewModel factory for a lazily resolved owner. It uses the owner's default factory
 * when the owner offers one, and otherwise the fragment's own default factory.
 */
package app.ui;

public final class FactorySupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final androidx.fragment.app.Fragment fragment;
   public final kotlin.Lazy ownerLazy;

   public FactorySupplier(androidx.fragment.app.Fragment fragment, kotlin.Lazy owner) {
      super(0);
      this.fragment = fragment;
      this.ownerLazy = owner;
   }

   @Override
   public final Object invoke() {
      androidx.lifecycle.ViewModelStoreOwner owner = (androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue();
      androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = owner instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory)owner : null;
      androidx.lifecycle.ViewModelProvider.Factory factory;
      if (factoryOwner != null) {
         factory = factoryOwner.getDefaultViewModelProviderFactory();
      } else {
         factory = null;
      }

      // Reached both when the owner is not a HasDefaultViewModelProviderFactory and when its
      // default factory is null.
      if (factory == null) {
         factory = fragment.getDefaultViewModelProviderFactory();
      }

      // Throws if the fragment's factory is also null, so callers receive either a non-null
      // factory or an exception.
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie…tViewModelProviderFactory");
      return factory;
   }
}
