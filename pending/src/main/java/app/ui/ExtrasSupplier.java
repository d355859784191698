package app.ui;

/**
 * Uses the owner's creation extras when it offers a default factory. Otherwise it uses the shared
 * empty extras, so the result is never null.
 */
public final class ExtrasSupplier extends y7.h_2 implements x7.a_2 {
   public final o7.c_2 ownerLazy;

   public ExtrasSupplier(o7.c_2 owner) {
      super(0);
      this.ownerLazy = owner;
   }

   @Override
   public final Object a() {
      androidx.lifecycle.l0_2 owner = c4.a_2.l(ownerLazy);
      x0.a_2 extras = null;
      androidx.lifecycle.g_2 factoryOwner = owner instanceof androidx.lifecycle.g_2 ? (androidx.lifecycle.g_2)owner : null;
      if (factoryOwner != null) {
         extras = factoryOwner.i();
      }

      x0.a_2 result = extras;
      if (extras == null) {
         result = x0.a_2.a_3.b;
      }

      return result;
   }
}
