package app.ui;

/**
 * Store of the lazily resolved owner, which is this fragment.
 */
public final class StoreSupplier extends y7.h_2 implements x7.a_2 {
   public final o7.c_2 ownerLazy;

   public StoreSupplier(o7.c_2 owner) {
      super(0);
      this.ownerLazy = owner;
   }

   @Override
   public final Object a() {
      return androidx.activity.e_2.h(this.ownerLazy, "owner.viewModelStore");
   }
}
