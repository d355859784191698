/*
 * Shows the profile edit form and works out the user's location in one of three ways: a device
 * location fix, a prefecture-then-city pick from dialogs, or a camera position sent back from the
 * map screen. Dialogs and the map reply through fragment results under the keys in the companion
 * object, and the listeners for them are set up in onCreateView. Every route ends in a
 * LocationViewModel call. When its state emits, onViewCreated shows a snackbar and pops the back
 * stack. Both permission launchers are created with the fragment, and onCreateView must run before
 * onViewCreated because the observers read the binding.
 */
package app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.binding.FragmentMyProfileBinding
import app.search.SearchOptions
import app.viewmodel.LocationViewModel
import app.viewmodel.LoginUserViewModel
import app.viewmodel.MyUserViewModel
import app.viewmodel.registerBasicProfile
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Cities
import com.telvevex.unison.service.model.SerializableMap
import com.telvevex.unison.view.ui.MainActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.material.snackbar.Snackbar
import app.dialog.AlertDialogFragment
import ui.dialog.AddressDialogFragment.Factory as AddressDialogFragment
import app.dialog.CityPickerDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.ObjectKey
import java.io.File

/**
 * The whole location flow runs through callbacks. The launchers, fragment-result listeners and
 * LiveData observers each pass control to the next step, so no method here returns a location
 * directly.
 */
class MyProfileFragment : Fragment() {

    /**
     * Assigned in onCreateView. The state observer in onViewCreated reads binding.root,
     * so that observer relies on onCreateView having run first.
     */
    lateinit var binding: FragmentMyProfileBinding
    /**
     * This view model is scoped to the activity, so it is shared with other fragments of the same
     * activity. The two below are scoped to this fragment and are cleared with it.
     */
    private val profileViewModel by activityViewModels<LoginUserViewModel>()
    val userViewModel by viewModels<MyUserViewModel>()
    val locationViewModel by viewModels<LocationViewModel>()
    /**
     * Set from the chosen city's value and shown by updateAddressText.
     */
    @JvmField
    var address = ""
    /**
     * Passed to the prefecture dialog as its current selection, then replaced by the id that comes
     * back under KEY_PREFECTURE.
     */
    @JvmField
    var prefectureId = 13
    @JvmField
    var cities = Cities()
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Kept as strings because onLocationResult stores the toString() of the fix's coordinates
     * before passing them to saveLocation.
     */
    @JvmField var latitude = ""
    @JvmField var longitude = ""
    private val ageRange = (130..255).toList()
    private var postalCode = ""
    private var houseNumber = ""
    private var building = ""
    private var buildingName = ""
    /**
     * This must be registered while the fragment is being constructed, as
     * registerForActivityResult requires. Calling it later in the lifecycle throws.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            when {
                isGranted -> showLoadingFragment()
                else -> {
                    // When permission is denied and no rationale is to be shown, asking again will
                    // not show a prompt, so only the app settings page can grant it. Otherwise the
                    // user falls back to picking a prefecture by hand.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showSettingsAlertDialog()
                    } else showPrefectureDialog()
                }
            }
        }
    /**
     * Declared without an initializer, so it has to be assigned in the init block at the end of
     * the class.
     */
    @JvmField val locationCallback: LocationCallback

    private val locationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val locationOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            when (result.resultCode) {
                // RESULT_OK rechecks providers and permission, and so does any other code while a
                // provider is on, as the settings screen answers RESULT_CANCELED even when location
                // was turned on there. With both providers still off, any
                // other code sends the user to the manual prefecture choice.
                RESULT_OK -> checkBeforeRequestLocation()
                else -> if (locationOn) checkBeforeRequestLocation() else showPrefectureDialog()
            }
        }

    /**
     * The new image's or video's content URI and the path of its copy in the cache. They stay
     * blank until one is picked; the save sends the picked ones and then blanks them again.
     */
    var imageUri = ""
    var imageFilePath = ""
    var videoUri = ""
    var videoFilePath = ""

    /**
     * Picks a new profile image or video: the binding launches it with the mime types of one kind.
     * A picked image is cropped (ImageCropFragment), then shown in place of the current one.
     */
    val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
            if (uri == null) return@registerForActivityResult
            val copier = CacheFileCopier()
            if (!copier.copyToCache(uri, requireContext())) {
                AlertDialogFragment.newInstance(getString(R.string.dialog_file_not_found_error))
                    .show(parentFragmentManager, "")
                return@registerForActivityResult
            }
            if (requireContext().contentResolver.getType(uri)?.startsWith("video/") == true) {
                videoUri = uri.toString()
                videoFilePath = copier.cacheFilePath
            } else {
                imageUri = uri.toString()
                // cropped 1:1 first; the crop comes back under KEY_CROPPED_IMAGE
                parentFragmentManager.beginTransaction()
                    .add(R.id.frontContainer, ImageCropFragment.newInstance(imageUri, 1)).commit()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        profileViewModel.userLiveData.observe(viewLifecycleOwner) {

            Log.i(TAG, "user: $it")
        }
        // Any emission counts as a successful save. The fragment shows a snackbar and pops the
        // activity's back stack, which closes this screen.
        locationViewModel.state.observe(viewLifecycleOwner) {

            Snackbar.make(binding.root, getString(R.string.location_is_saved_text), Snackbar.LENGTH_LONG).show()
            requireActivity().supportFragmentManager.popBackStack()
        }


        userViewModel.stateHolder.observe(viewLifecycleOwner, MyProfileObserver(this, 1))
        // The form is filled from the login user; MyProfileObserver above carries a save on
        // step by step.
        profileViewModel.userLiveData.observe(viewLifecycleOwner, MyProfileObserver(this, 0))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Setting binding.fragment lets the layout's binding expressions call this fragment's
        // public methods.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_profile, container, false)
        binding.fragment = this

        setFragmentResultListener(KEY_LOCATION_MAP) { _, result ->
            Log.i(TAG, "onFragmentResult: KEY_LOCATION_MAP")

            val (latitude, longitude) = with(result) {
                // The !! throws if the result bundle has no CameraPosition. Only its target's
                // latitude and longitude are used.
                getParcelable<CameraPosition>(KEY_LOCATION_MAP)!!
                    .target
            }.let { Pair(it.latitude, it.longitude) }

            // A zero in either coordinate counts as no position. For example, latitude 35.6 with
            // longitude 0.0 makes the condition false and shows the address error.
            if (latitude != 0.0 && longitude != 0.0) {
                locationViewModel.getAddress(latitude, longitude)

            } else showAddressError()
        }
        // Handles the address error dialog's result, but it does nothing with it.
        setFragmentResultListener(KEY_ADDRESS_ERROR) { _, _ -> }
        setFragmentResultListener(KEY_PREFECTURE) { _, result ->
            Log.i(TAG, "onFragmentResult: KEY_PREFECTURE")
            prefectureId = result.getInt(KEY_PREFECTURE)
            // The prefecture dialog (AddressDialogFragment) sends the picked row under RESULT_SELECTED_KEY;
            // prefecture codes start at 1 (as RegisterFragment's SelectionResultHandler reads it).
            prefectureId = result.getInt("RESULT_SELECTED_KEY", prefectureId - 1) + 1
            // The prefecture result leads straight into the city picker for that prefecture. The
            // city comes back under KEY_CITY.
            showCityPickerDialog(prefectureId)
        }
        setFragmentResultListener(KEY_CITY) { _, result ->
            address = result.getString(KEY_CITY) ?: return@setFragmentResultListener
            // Asks the view model for coordinates of the picked city. Its state emission then
            // closes the screen.
            locationViewModel.getLatLng(address)
        }
        setFragmentResultListener(ImageCropFragment.KEY_CROPPED_IMAGE) { _, result ->
            imageFilePath = result.getString(ImageCropFragment.KEY_CROPPED_IMAGE) ?: return@setFragmentResultListener
            Glide.with(this).load(File(imageFilePath)).signature(ObjectKey(File(imageFilePath).lastModified()))
                .transform(CenterCrop(), RoundedCorners((30 * resources.displayMetrics.density).toInt()))
                .into(binding.photoView)
        }
        (activity as MainActivity).hideWebView()

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        // The genderSpinner adapter is fed the ageRange integers as its items.
        binding.genderSpinner.adapter = ArrayAdapter(requireContext(), R.layout.custom_spinner, ageRange).apply {
            setDropDownViewResource(R.layout.custom_spinner_item)
        }

        // Each option spinner lists every element that values() returns for its SearchOptions
        // entry, in that order.
        binding.spinner1.adapter = ArrayAdapter(requireContext(), R.layout.custom_spinner, SearchOptions.timeOfDay.values.toList()).apply {
            setDropDownViewResource(R.layout.custom_spinner_item)
        }
        binding.spinner2.adapter = ArrayAdapter(requireContext(), R.layout.custom_spinner, SearchOptions.hobbies.values.toList()).apply {
            setDropDownViewResource(R.layout.custom_spinner_item)
        }
        binding.spinner3.adapter = ArrayAdapter(requireContext(), R.layout.custom_spinner, SearchOptions.places.values.toList()).apply {
            setDropDownViewResource(R.layout.custom_spinner_item)
        }

        return binding.root
    }

    fun showMainFragment() {

        // Uses add rather than replace, so this fragment stays underneath. Back pops the map and
        // returns here.
        parentFragmentManager
            .beginTransaction()
            .add(R.id.container, LocationMapFragment.newInstance())
            .addToBackStack(TAG)
            .commit()
    }

    private fun showLoadingFragment() {
        // Unlike showMainFragment, this goes through the activity's supportFragmentManager, with
        // the same container and back-stack name.
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .add(R.id.container, LoadingFragment.newInstance())
            .addToBackStack(TAG)
            .commit()
    }

    private fun checkBeforeRequestLocation() {
        val locationManager = requireActivity()
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either the GPS or the network provider is enough. If both are off, the user is asked to
        // turn on location before any permission is requested.
        when {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> {
                if (ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {

                    locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                } else {

                    showLoadingFragment()
                }
            }
            else -> showSettingsDialog()
        }
    }

    fun showPrefectureDialog() {

        // The current prefectureId is sent as the preselected entry. The dialog replies under
        // KEY_PREFECTURE, which the listener in onCreateView handles.
        AddressDialogFragment
            .newInstance(
                requestKey = KEY_PREFECTURE,
                type = 1,
                map = SerializableMap(SearchOptions.prefectures, prefectureId),
            )
            .show(parentFragmentManager, "")
    }

    private fun showCityPickerDialog(prefectureId: Int) {
        // The picked prefecture id is passed as key. The chosen Cities comes back under KEY_CITY.
        CityPickerDialog.newInstance(
            requestKey = KEY_CITY,
            key = prefectureId,
        )
            .show(parentFragmentManager, "")
    }

    // Shows the address without its commas
    @SuppressLint("SetTextI18n")
    fun updateAddressText() {
        // For example, "Tokyo,Minato" is displayed as "TokyoMinato". The stored address itself is
        // not changed.
        binding.titleView.setText(address.replace(",", ""))
    }

    private fun showSettingsAlertDialog() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle("空間認証アプリが位置情報の使用を許可されていません")
            setMessage("この機能を使用するには位置情報の使用を許可する必要があります。アプリの設定画面を開き位置情報の使用を許可してください。")
            // Opens this app's details page in system settings, using a package URI built from the
            // activity's package name. The negative button only dismisses the dialog.
            setPositiveButton("アプリを設定のアプリ情報画面を開く") { _, _ ->
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        val uri = Uri.fromParts("package", requireActivity().packageName, null)
                        data = uri
                    }
                startActivity(intent)
            }
            setNegativeButton("キャンセル", null)
        }.create().show()
    }

    private fun showSettingsDialog() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle("位置情報の利用")
            setMessage(
                "ご利用中の機器の位置情報（GPS）がオフになっています。オンにするとご利用中の機器情報を元に現在地の表示など画面の検索精度が向上します。端末の設定画面より、位置情報（GPS）をオンの状態に変更してください。"
            )
            setPositiveButton("GPSをオンにする") { _, _ ->
                locationSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            setNegativeButton("キャンセル", null)
        }.create().show()
    }

    fun showAddressError() {

        // The requestKey matches the KEY_ADDRESS_ERROR listener registered in onCreateView.
        AlertDialogFragment.newInstance(
            requestKey = KEY_ADDRESS_ERROR,
            message = getString(R.string.error_failed_get_address)
        ).show(parentFragmentManager, "")
    }

    /**
     * The address error dialog closes itself, so nothing is left on screen to hide.
     */
    fun hideAddressError() {
    }

    /**
     * The address text was tapped: works the address out anew, from the device's location when it
     * can be had, otherwise from the prefecture and city dialogs.
     */
    fun onClickSaveLocation() = checkBeforeRequestLocation()

    /**
     * Saves the form in two steps: nickname, address and birthday first (users/regist); once that
     * succeeded, MyProfileObserver sends the rest with any new image or video (users/registProfile).
     */
    fun onClickSave() {
        val birthday = "${binding.ageEdit.text}-${binding.addressEdit.text}-${binding.nameEdit.text}"
        userViewModel.registerBasicProfile(binding.heightEdit.text.toString(), address, birthday)
    }

    companion object {

        /**
         * Each result key has to be identical on both sides: the requestCode given to a dialog and
         * the listener registered in onCreateView.
         */
        @JvmField val TAG: String = MyProfileFragment::class.java.simpleName
        private const val KEY_LOCATION_MAP = "KEY_LOCATION_MAP"
        private const val KEY_ADDRESS_ERROR = "KEY_ADDRESS_ERROR"
        private const val KEY_PREFECTURE = "KEY_PREFECTURE"
        private const val KEY_CITY = "KEY_CITY"
    }

    init {

        // This object holds the callback for fused location updates. It handles loss of
        // availability and a single result.
        locationCallback = object : LocationCallback() {
            // Falls back to choosing a prefecture by hand when no location can be had
            override fun onLocationAvailability(locationAvailability: LocationAvailability) {

                if (!locationAvailability.isLocationAvailable) {
                    showPrefectureDialog()
                }

            }

            override fun onLocationResult(locationResult: LocationResult) {
                when {
                    // A fix is saved, and then the map screen is added. With no fix, the user
                    // picks a prefecture instead.
                    locationResult.lastLocation != null -> {
                        val location = locationResult.lastLocation
                        latitude = location?.latitude.toString()
                        longitude = location?.longitude.toString()

                        Log.e("$TAG onLocationResult", "$latitude/$longitude")

                        locationViewModel.saveLocation(latitude, longitude)

                        showMainFragment()
                    }

                    else -> showPrefectureDialog()
                }
                // The callback unregisters itself after any result, whether or not a fix came with
                // it, so at most one result is acted on.
                fusedLocationProviderClient.removeLocationUpdates(this)
            }
        }
    }
}
