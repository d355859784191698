/*
 * Supplies the ViewModelStore of a lazily resolved owner. The first call resolves the Lazy, and
 * later calls reuse that same owner.
 */
package app.ui;

public final class OwnerStoreSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final kotlin.Lazy ownerLazy;

   public OwnerStoreSupplier(kotlin.Lazy owner) {
      super(0);
      this.ownerLazy = owner;
   }

   @Override
   public final Object invoke() {
      return ((androidx.lifecycle.ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
   }
}
