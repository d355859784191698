package app.ui;

/**
 * Gives creation extras taken from the hosting activity.
 */
public final class FragmentStoreSupplier extends y7.h_2 implements x7.a_2 {
   public final androidx.fragment.app.p_2 fragment;

   public FragmentStoreSupplier(androidx.fragment.app.p_2 fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object a() {
      return this.fragment.V().i();
   }
}
