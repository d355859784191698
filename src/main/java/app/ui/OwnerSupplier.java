/*
 * Casts the fragment supplier's result to ViewModelStoreOwner, giving the owner Lazy a
 * zero-argument function to call once.
 */
package app.ui;

public final class OwnerSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final kotlin.jvm.functions.Function0 supplier;

   public OwnerSupplier(FragmentSupplier supplier) {
      super(0);
      this.supplier = supplier;
   }

   @Override
   public final Object invoke() {
      return (androidx.lifecycle.ViewModelStoreOwner)this.supplier.invoke();
   }
}
