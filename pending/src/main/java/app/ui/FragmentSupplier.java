package app.ui;

/**
 * Returns the fragment itself as the view model owner.
 */
public final class FragmentSupplier extends y7.h_2 implements x7.a_2 {
   public final androidx.fragment.app.p_2 fragment;

   public FragmentSupplier(androidx.fragment.app.p_2 fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object a() {
      return this.fragment;
   }
}
