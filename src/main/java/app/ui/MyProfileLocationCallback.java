/*
 * Drives the profile screen's location lookup in two stages. As a permission callback it goes on
 * if either fine or coarse access was granted, and otherwise opens the prefecture dialog. It then
 * asks the fragment's fused client for the last location and registers a fresh instance of itself
 * for success on the main thread. As a success listener it writes the coordinates into the
 * fragment and moves to the main screen, or with no cached fix it starts periodic updates
 * delivered to the fragment's own callback. Both stages need the fragment's
 * fusedLocationProviderClient to be set first.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import java.util.concurrent.Executor;

import java.util.Map;

/**
 * One class serves two roles. It handles the permission result and the last-location result; each
 * callback instance is tied to one fragment.
 */
public final class MyProfileLocationCallback implements ActivityResultCallback, OnSuccessListener {
   public final MyProfileFragment fragment;

   public MyProfileLocationCallback(MyProfileFragment fragment) {
      this.fragment = fragment;
   }

   // result of the location permission request
   @Override
   public final void onActivityResult(Object result) {
      MyProfileFragment fragment = this.fragment;
      Map grants = (Map)result;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // A missing entry counts as denied, the same as false.
      boolean fineDenied = true;
      Boolean granted = (Boolean)grants.get("android.permission.ACCESS_FINE_LOCATION");
      if (granted != null) {
         fineDenied = !granted.booleanValue();
      }

      // Coarse is consulted only when fine is denied, so fine false with coarse true still goes
      // on.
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
      if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
         FusedLocationProviderClient client = fragment.fusedLocationProviderClient;
         if (client == null) {
            // Reached when the client was never assigned before the result arrived, and it throws
            // instead of continuing.
            Intrinsics.throwUninitializedPropertyAccessException("fusedLocationProviderClient");
            throw null;
         } else {
            Task task = client.getLastLocation();
            // A fresh instance of this class receives the last location through onSuccess. Failures go to
            // the separate listener.
            MyProfileLocationCallback listener = new MyProfileLocationCallback(fragment);
            task.getClass();
            // Both listeners run on the main thread, so the fragment is updated on the main
            // thread.
            Executor executor = TaskExecutors.MAIN_THREAD;
            task.addOnSuccessListener(executor, listener);
            task.addOnFailureListener(executor, new LocationFailureListener(fragment));
         }
      }
   }

   // last known location; requests an update when there is none
   @Override
   public final void onSuccess(Object result) {
      MyProfileFragment fragment = this.fragment;
      Location location = (Location)result;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      if (location != null) {
         // The fragment's fields hold the coordinates as text, and the same strings go to the view
         // model before the main screen is shown.
         fragment.latitude = String.valueOf(location.getLatitude());
         fragment.longitude = String.valueOf(location.getLongitude());
         String logTag = new StringBuilder().append(MyProfileFragment.TAG).append(" getLocation LastLocation").toString();
         String message = fragment.latitude + "/" + fragment.longitude;
         Intrinsics.checkNotNullParameter(logTag, "tag");
         Intrinsics.checkNotNullParameter(message, "message");
         fragment.getLocationViewModel().saveLocation(fragment.latitude, fragment.longitude);
         fragment.showMainFragment();

      } else {
         Intrinsics.checkNotNullParameter(MyProfileFragment.TAG + " getLocation", "tag");
         // With no cached fix, updates are requested at a 3000 ms interval and go to the
         // fragment's locationCallback on the main looper. Nothing here removes them.
         LocationRequest.Builder builder = new LocationRequest.Builder(3000L);
         FusedLocationProviderClient client = fragment.fusedLocationProviderClient;
         if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fusedLocationProviderClient");
            throw null;
         } else {
            client.requestLocationUpdates(builder.build(), fragment.locationCallback, Looper.getMainLooper());
         }
      }
   }
}
