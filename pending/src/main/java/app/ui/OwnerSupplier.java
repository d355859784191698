package app.ui;

/**
 * Casts the supplied object to the store owner type. A non-owner fails here.
 */
public final class OwnerSupplier extends y7.h_2 implements x7.a_2 {
   public final x7.a_2 supplier;

   public OwnerSupplier(FragmentSupplier supplier) {
      super(0);
      this.supplier = supplier;
   }

   @Override
   public final Object a() {
      return (androidx.lifecycle.l0_2)this.supplier.a();
   }
}
