/*
 * Resolves the ViewModel owner by calling the stored fragment getter and casting what it returns.
 * A result that is not a ViewModelStoreOwner throws ClassCastException.
 */
package app.ui;

public final class OwnerGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final kotlin.jvm.functions.Function0 fragmentGetter;

   public OwnerGetter(FragmentGetter fragmentGetter) {
      super(0);
      this.fragmentGetter = fragmentGetter;
   }

   @Override
   public final Object invoke() {
      return (androidx.lifecycle.ViewModelStoreOwner)this.fragmentGetter.invoke();
   }
}
