/*
 * Fetches the last known device location once the view exists, then replaces itself in the
 * parent's back stack with either the map screen or an error dialog. A view model scoped to this
 * fragment stores the coordinates before the map is added. Success and failure of the location
 * task both go into one handler, and a failure is treated the same as having no fix.
 */
package app.ui

import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.dialog.AlertDialogFragment
import app.viewmodel.LocationViewModel
import com.google.android.gms.location.LocationServices
import com.telvevex.unison.R

/**
 * Progress overlay shown while the device's location is fetched (the permission is already
 * granted). A fix is saved (USER_LATITUDE/LONGITUDE) and the map opens on it; no fix shows the
 * address error (KEY_ADDRESS_ERROR).
 */
class LoadingFragment : Fragment() {
    private val locationViewModel by viewModels<LocationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Covers the screen underneath and swallows its touches while loading.
        return FrameLayout(requireContext()).apply {
            isClickable = true
            addView(ProgressBar(requireContext()), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
        }
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // lastLocation is the cached fix and may be null when the device has none, which leads to
        // the error branch.
        LocationServices.getFusedLocationProviderClient(requireActivity()).lastLocation
            .addOnSuccessListener { location: Location? -> onLocation(location) }
            .addOnFailureListener { onLocation(null) }
    }

    private fun onLocation(location: Location?) {
        // The task can finish after the fragment is detached, and parentFragmentManager would then
        // throw, so late results are dropped.
        if (!isAdded) return
        val manager = parentFragmentManager
        // The pop is queued, so it runs before the transaction committed below.
        manager.popBackStack()
        if (location != null) {
            // Coordinates are saved as decimal text, so 35.5 becomes "35.5".
            locationViewModel.saveLocation(location.latitude.toString(), location.longitude.toString())
            manager.beginTransaction()
                .add(R.id.container, LocationMapFragment.Factory.newInstance())
                .addToBackStack(TAG)
                .commit()
        } else {
            AlertDialogFragment.newInstance(KEY_ADDRESS_ERROR, getString(R.string.error_failed_get_address))
                .show(manager, "")
        }
    }

    companion object {
        val TAG: String = LoadingFragment::class.java.simpleName
        private const val KEY_ADDRESS_ERROR = "KEY_ADDRESS_ERROR"

        @JvmStatic
        fun newInstance(): LoadingFragment = LoadingFragment()
    }
}
