package app.ui;

/**
 * Despite its name, it returns the fragment, not the activity.
 */
public final class ActivityGetter extends y7.h_2 implements x7.a_2 {
   public final androidx.fragment.app.p_2 fragment;

   public ActivityGetter(androidx.fragment.app.p_2 fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object a() {
      return this.fragment;
   }
}
