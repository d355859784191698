package app.ui;

/**
 * Casts the fragment to the store owner type. This is the lazy owner's source.
 */
public final class OwnerGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final kotlin.jvm.functions.Function0 activityGetter;

   public OwnerGetter(ActivityGetter activityGetter) {
      super(0);
      this.activityGetter = activityGetter;
   }

   @Override
   public final Object invoke() {
      return (androidx.lifecycle.ViewModelStoreOwner)this.activityGetter.invoke();
   }
}
