package app.ui;

/**
 * Store of the lazily resolved owner. The owner is resolved on first use.
 */
public final class OwnerStoreSupplier extends y7.h_2 implements x7.a_2 {
   public final o7.c_2 ownerLazy;

   public OwnerStoreSupplier(o7.c_2 owner) {
      super(0);
      this.ownerLazy = owner;
   }

   @Override
   public final Object a() {
      return androidx.activity.e_2.h(this.ownerLazy, "owner.viewModelStore");
   }
}
