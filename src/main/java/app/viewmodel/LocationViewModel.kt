/*
 * Holds one state LiveData that reports Loading, then a success or failure, for address checks and
 * city-list lookups. checkAddress and getCities first set Loading on the main thread. They then
 * call the repository on IO, parse the tab-separated reply and post a SuccessModel or a Failed
 * error message. While state is Loading, both return without doing anything. getAddress and
 * getLatLng use Geocoder to convert between coordinates and an address, store the coordinates
 * through saveLocation and then hand the address to checkAddress. If a request is already in
 * flight, that check is dropped.
 */
package app.viewmodel

import android.app.Application
import android.location.Geocoder
import java.util.Locale
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.Logger as AppLogger
import app.support.ParcelAndColorUtils
import com.telvevex.unison.R
import com.telvevex.unison.service.model.CheckCityResult
import com.telvevex.unison.service.model.Cities
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.repository.ApiRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.splitTabRows

class LocationViewModel(private val myApplication: Application) : AndroidViewModel(myApplication) {

    /**
     * All network requests in this class go through this shared repository instance.
     */
    val apiRepository: ApiRepository = ApiRepository.getInstance()
    @JvmField
    val preferenceRepository = SharedPreferenceRepository()
    @JvmField val application: Application = myApplication
    /**
     * Both requests report through this one LiveData. Observers tell them apart by the
     * SuccessModel payload: CheckCityResult or Cities.
     */
    @JvmField
    val state = MutableLiveData<State>()

    fun checkAddress(address: String) {
        // A second call made while a request is in flight is dropped, not queued. State stays
        // Loading until the posted result reaches the main thread.
        if (state.value == State.Loading) {
            return
        }

        // This is set synchronously, not posted, so a call made right after this one already sees
        // Loading and returns.
        state.value = State.Loading
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    apiRepository.checkCity(address)
                }.onSuccess {
                    val body = it.body()
                    val rows = ParcelAndColorUtils.splitTabRows(body)
                    // Only an exact "SUCCESS" as the first field counts as success. Any other
                    // reply gives the common error, while a thrown exception gives the network
                    // error below.
                    if (rows.isNotEmpty() && rows[0] == "SUCCESS") {
                        state.postValue(State.SuccessModel(CheckCityResult()))
                    } else {
                        val error = Error(myApplication.getString(R.string.error_common))
                        state.postValue(State.Failed(error))
                    }
                }.onFailure {
                    AppLogger.printStack(TAG + " checkAddress", it)
                    val error = Error(myApplication.getString(R.string.error_network))
                    state.postValue(State.Failed(error))
                }
            }
        }
    }

    /**
     * prefectureId defaults to 0 when the caller passes nothing.
     */
    fun getCities(prefectureId : Int = 0) {
        if (state.value == State.Loading) {
            return
        }

        state.value = State.Loading
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    apiRepository.getCities(prefectureId)
                }.onSuccess {
                    val body = it.body()
                    // One row per line, each line split into its fields
                    val rows = ArrayList<List<String>>()
                    if (!TextUtils.isEmpty(body) && body != null) {
                        for (line in body.split("\n")) {
                            rows.add(ParcelAndColorUtils.splitTabRows(line))
                        }
                    }
                    val cities : MutableMap<Int, String> = mutableMapOf()
                    // Each city is keyed by its row index and holds the row's first field. For a
                    // body "A\nB" the map is {0="A", 1="B"}. An empty body or a first field of
                    // "FAILED" posts the common error.
                    if(rows.isNotEmpty() && rows[0][0] != "FAILED") {
                        for(i in 0 until rows.size) {
                            cities.put(i, rows[i][0])
                        }

                        val result = Cities(cities)
                        state.postValue(State.SuccessModel(result))
                    } else {
                        val error = Error(myApplication.getString(R.string.error_common))
                        state.postValue(State.Failed(error))
                    }
                }.onFailure {
                    AppLogger.printStack(TAG + " checkAddress", it)
                    val error = Error(myApplication.getString(R.string.error_network))
                    state.postValue(State.Failed(error))
                }
            }
        }
    }


    /**
     * Both values are stored as strings under fixed preference keys, replacing whatever was saved
     * before.
     */
    fun saveLocation(latitude: String, longitude : String) {
        preferenceRepository.setPreference(myApplication, "USER_LATITUDE", latitude)
        preferenceRepository.setPreference(myApplication, "USER_LONGITUDE", longitude)
    }

    /**
     * The position picked on the map: stored as the user's location, then its address (Geocoder)
     * is checked with checkAddress, whose result is posted to state. No address -> common error.
     */
    fun getAddress(latitude: Double, longitude: Double) {
        // The coordinates are saved before geocoding, so they are stored even when no address is
        // found.
        saveLocation(latitude.toString(), longitude.toString())
        viewModelScope.launch {
            val address = withContext(Dispatchers.IO) {
                runCatching {
                    // At most one result is requested, with the Japan locale, and its first
                    // address line is used. Any exception turns into null through getOrNull.
                    Geocoder(myApplication, Locale.JAPAN).getFromLocation(latitude, longitude, 1)
                        ?.firstOrNull()?.getAddressLine(0)
                }.getOrNull()
            }
            // This runs back on the main thread, so state is set directly. It is not a Loading
            // state, so later requests are not blocked.
            if (address.isNullOrBlank()) {
                state.value = State.Failed(Error(myApplication.getString(R.string.error_common)))
            } else checkAddress(address)
        }
    }

    /**
     * The city picked from the lists ("日本, pref, city"): its coordinates (Geocoder) are stored as
     * the user's location and the address is checked with checkAddress, whose result is posted to
     * state. A city Geocoder cannot place is still checked; the stored location stays as it was.
     */
    fun getLatLng(address: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    // If the lookup throws or finds no match, the result is null and the saved
                    // location is left unchanged.
                    Geocoder(myApplication, Locale.JAPAN).getFromLocationName(address, 1)?.firstOrNull()
                }.getOrNull()
            }?.let { saveLocation(it.latitude.toString(), it.longitude.toString()) }
            // The check receives the original city string, not a geocoded address.
            checkAddress(address)
        }
    }

    companion object {
        /**
         * Used as the prefix of log messages.
         */
        private val TAG: String = LocationViewModel::class.java.simpleName
    }
}
