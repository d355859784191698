package app.ui;

/**
 * Despite its name, it returns the fragment, not the activity.
 */
public final class ActivityGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final androidx.fragment.app.Fragment fragment;

   public ActivityGetter(androidx.fragment.app.Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      return this.fragment;
   }
}
