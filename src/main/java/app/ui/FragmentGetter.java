/*
 * Wraps one fragment in a zero-argument Kotlin function, so every invoke call hands back that same
 * instance.
 */
package app.ui;

/**
 * Returns the fragment it was built with.
 */
public final class FragmentGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final androidx.fragment.app.Fragment fragment;

   public FragmentGetter(androidx.fragment.app.Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      return this.fragment;
   }
}
