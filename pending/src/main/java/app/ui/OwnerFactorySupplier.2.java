package app.ui;

/**
 * Prefers the owner's default factory. If the owner has none, or it returns null, the fragment's
 * factory is used. The final check enforces a non-null result, so a missing factory fails at the
 * point of lookup.
 */
public final class OwnerFactorySupplier extends y7.h_2 implements x7.a_2 {
   public final androidx.fragment.app.p_2 fragment;
   public final o7.c_2 ownerLazy;

   public OwnerFactorySupplier(androidx.fragment.app.p_2 fragment, o7.c_2 owner) {
      super(0);
      this.fragment = fragment;
      this.ownerLazy = owner;
   }

   @Override
   public final Object a() {
      androidx.lifecycle.l0_2 owner = c4.a_2.l(ownerLazy);
      androidx.lifecycle.g_2 factoryOwner = owner instanceof androidx.lifecycle.g_2 ? (androidx.lifecycle.g_2)owner : null;
      androidx.lifecycle.i0_2.b_2 factory;
      if (factoryOwner != null) {
         factory = factoryOwner.h();
      } else {
         factory = null;
      }

      if (factory == null) {
         factory = fragment.h();
      }
      y7.g_2.e(factory, "(owner as? HasDefaultVie…tViewModelProviderFactory");
      return factory;
   }
}
