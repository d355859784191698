package app.ui;

/**
 * Uses the owner's default factory if it exists and is non-null. Otherwise it falls back to the
 * fragment's own factory. The check after that throws if both are missing.
 */
public final class FactorySupplier extends y7.h_2 implements x7.a_2 {
   public final androidx.fragment.app.p_2 fragment;
   public final o7.c_2 ownerLazy;

   public FactorySupplier(androidx.fragment.app.p_2 fragment, o7.c_2 owner) {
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
