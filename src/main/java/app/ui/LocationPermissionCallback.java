/*
 * Handles the result of a multi-permission location request and also serves as the failure
 * listener of the later location lookup. The result map goes from permission name to Boolean. When
 * neither fine nor coarse location is granted, the prefecture dialog opens. Otherwise, if either
 * permission is currently held, the fragment's fused client asks for the last known location on
 * the main thread. Success goes to MultiCallback(6, fragment) and failure goes to a new instance
 * of this class, whose onFailure opens the prefecture dialog.
 */
package app.ui;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPermissionCallback implements ActivityResultCallback, OnFailureListener {
    public final RegisterFragment owner;

    public LocationPermissionCallback(RegisterFragment registerFragment) {
        this.owner = registerFragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        boolean fineDenied;
        RegisterFragment registerFragment = this.owner;
        Map grants = (Map) result;
        Intrinsics.checkNotNullParameter(registerFragment, "this$0");
        Boolean fineGranted = (Boolean) grants.get("android.permission.ACCESS_FINE_LOCATION");
        // Starts true and is only consulted when fine location was denied, so a fine grant skips
        // the coarse lookup entirely.
        boolean coarseGranted = true;
        // A missing map entry, such as when that permission was not in the request, counts as
        // denied.
        if (fineGranted != null) {
            fineDenied = !fineGranted.booleanValue();
        } else {
            fineDenied = true;
        }
        // Neither fine nor coarse location granted: let the user pick a prefecture instead
        if (fineDenied) {
            Boolean coarseResult = (Boolean) grants.get("android.permission.ACCESS_COARSE_LOCATION");
            if (coarseResult == null || !coarseResult.booleanValue()) {
                coarseGranted = false;
            }
            if (!coarseGranted) {
                registerFragment.showPrefectureDialog();
                return;
            }
        }
        // Re-checks the actual grant state, where 0 is PackageManager.PERMISSION_GRANTED. If
        // neither permission is held here, the method returns without showing any dialog.
        if (ContextCompat.checkSelfPermission(registerFragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(registerFragment.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            FusedLocationProviderClient fusedLocationProviderClient = registerFragment.fusedLocationProviderClient;
            // The fragment must have set fusedLocationProviderClient before this result arrives;
            // otherwise an UninitializedPropertyAccessException is thrown.
            if (fusedLocationProviderClient != null) {
                Task task = fusedLocationProviderClient.getLastLocation();
                MultiCallback successListener = new MultiCallback(6, registerFragment);
                task.getClass();
                Executor executor = TaskExecutors.MAIN_THREAD;
                task.addOnSuccessListener(executor, successListener);
                // A fresh instance bound to the same fragment handles lookup failures, and its
                // onFailure only shows the prefecture dialog.
                task.addOnFailureListener(executor, new LocationPermissionCallback(registerFragment));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("fusedLocationProviderClient");
            throw null;
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        RegisterFragment registerFragment = this.owner;
        Intrinsics.checkNotNullParameter(registerFragment, "this$0");
        Intrinsics.checkNotNullParameter(exception, "it");
        registerFragment.showPrefectureDialog();
    }
}
