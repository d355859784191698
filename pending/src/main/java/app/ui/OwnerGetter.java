package app.ui;

/**
 * Casts the fragment to the store owner type. This is the lazy owner's source.
 */
public final class OwnerGetter extends y7.h_2 implements x7.a_2 {
   public final x7.a_2 activityGetter;

   public OwnerGetter(ActivityGetter activityGetter) {
      super(0);
      this.activityGetter = activityGetter;
   }

   @Override
   public final Object a() {
      return (androidx.lifecycle.l0_2)this.activityGetter.a();
   }
}
