package app.ui;

/**
 * Gives the view model store of the hosting activity, so the view model is shared with sibling
 * fragments.
 */
public final class ActivityStoreSupplier extends y7.h_2 implements x7.a_2 {
   public final androidx.fragment.app.p_2 fragment;

   public ActivityStoreSupplier(androidx.fragment.app.p_2 fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object a() {
      return androidx.activity.e_2.g(this.fragment, "requireActivity().viewModelStore");
   }
}
