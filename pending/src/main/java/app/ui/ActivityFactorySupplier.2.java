package app.ui;

import androidx.activity.e_2;

/**
 * Gives the activity's default factory, so the shared view model is created the same way for every
 * fragment that asks for it.
 */
public final class ActivityFactorySupplier extends y7.h_2 implements x7.a_2 {
   public final androidx.fragment.app.p_2 fragment;

   public ActivityFactorySupplier(androidx.fragment.app.p_2 fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object a() {
      return e_2.a(this.fragment, "requireActivity().defaultViewModelProviderFactory");
   }
}
