package app.ui;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import java.util.Map;

/**
 * One class serves two roles. It handles the permission result and the last-location result; each
 * callback instance is tied to one fragment.
 */
public final class LocationPermissionCallback2 implements androidx.activity.result.b_2, y4.f_2 {
   public final LocationFragment activity;

   public LocationPermissionCallback2(LocationFragment activity) {
      this.activity = activity;
   }

   // result of the location permission request
   @Override
   public final void a(Object result) {
      LocationFragment fragment = this.activity;
      Map grants = (Map)result;
      String tag = LocationFragment.TAG;
      y7.g_2.f(fragment, "this$0");
      boolean fineDenied = true;
      Boolean granted = (Boolean)grants.get("android.permission.ACCESS_FINE_LOCATION");
      if (granted != null) {
         fineDenied = !granted.booleanValue();
      }

      if (fineDenied) {
         granted = (Boolean)grants.get("android.permission.ACCESS_COARSE_LOCATION");
         boolean coarseDenied;
         if (granted != null) {
            coarseDenied = !granted.booleanValue();
         } else {
            coarseDenied = true;
         }

         if (coarseDenied) {
            fragment.showPrefectureDialog();
            return;
         }
      }

      // The live permission state is rechecked before touching the client. If neither permission
      // is held, nothing further happens.
      if (z.a_2.a(fragment.X(), "android.permission.ACCESS_FINE_LOCATION") == 0 || z.a_2.a(fragment.X(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
         j4.e_2 client = fragment.fusedLocationProviderClient;
         if (client == null) {
            y7.g_2.l("fusedLocationProviderClient");
            throw null;
         } else {
            y4.u_2 task = client.d();
            // A fresh instance of this class receives the last location through f. Failures go to
            // the separate listener.
            LocationPermissionCallback2 listener = new LocationPermissionCallback2(fragment);
            task.getClass();
            w3.t_2 executor = y4.k_2.a;
            task.d(executor, listener);
            task.c(executor, new LocationFailureListener(fragment));
         }
      }
   }

   // last known location; requests an update when there is none
   @Override
   public final void f(Object result) {
      LocationFragment fragment = this.activity;
      Location location = (Location)result;
      String tag = LocationFragment.TAG;
      y7.g_2.f(fragment, "this$0");
      if (location != null) {
         fragment.latitude = String.valueOf(location.getLatitude());
         fragment.longitude = String.valueOf(location.getLongitude());
         String logTag = androidx.activity.e_2.q(new StringBuilder(), LocationFragment.TAG, " getLocation LastLocation");
         String message = fragment.latitude + "/" + fragment.longitude;
         y7.g_2.f(logTag, "tag");
         y7.g_2.f(message, "message");
         fragment.getLocationViewModel().saveLocation(fragment.latitude, fragment.longitude);
         fragment.showMainFragment();

      } else {
         y7.g_2.f(LocationFragment.TAG + " getLocation", "tag");
         LocationRequest.a_2 builder = new LocationRequest.a_2();
         builder.c = 3000L;
         j4.e_2 client = fragment.fusedLocationProviderClient;
         if (client == null) {
            y7.g_2.l("fusedLocationProviderClient");
            throw null;
         } else {
            client.f(builder.a(), fragment.locationCallback, Looper.getMainLooper());
         }
      }
   }
}
