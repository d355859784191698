/*
 * Supplies the ViewModelStore of a lazily resolved owner. The ViewModelLazy uses it to find or
 * keep its ViewModel.
 */
package app.ui;

public final class StoreSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final kotlin.Lazy ownerLazy;

   public StoreSupplier(kotlin.Lazy owner) {
      super(0);
      this.ownerLazy = owner;
   }

   @Override
   public final Object invoke() {
      return ((androidx.lifecycle.ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
   }
}
