/*
 * Supplies the fragment it was built with as a zero-argument function, so an owner lookup can ask
 * for it later.
 */
package app.ui;

public final class FragmentSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final androidx.fragment.app.Fragment fragment;

   public FragmentSupplier(androidx.fragment.app.Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      return this.fragment;
   }
}
