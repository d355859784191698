/*
 * Fetches point values from the API, keeps one value per point type in LiveData, and starts point
 * use from those stored values. getActionPoint reads a one-time key from shared preferences and
 * calls the repository on IO. It then posts either a number to the slot for the requested type or
 * a failure to stateLiveData. usePoint takes the slot's current value as the most that may be
 * used, so it sees 0 until a fetched value for that type has been delivered.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import app.support.ParcelAndColorUtils
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.repository.ApiRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import app.support.splitTabRows

class PointViewModel @Throws(
    KeyManagementException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class
) constructor(myApplication: Application) : AndroidViewModel(myApplication) {

    val myApplication: Application = myApplication
    val apiRepository = ApiRepository.Factory
        .getInstance()
    val preferenceRepository = SharedPreferenceRepository()

    var stateLiveData = MutableLiveData<State>()
    var usePointState = SingleLiveEvent<State>()
    /**
     * Each slot holds the last point value fetched for one type and stays empty until a matching
     * successful reply arrives.
     */
    var pointSlot9: MutableLiveData<Int> = MutableLiveData()
    var pointSlot14: MutableLiveData<Int> = MutableLiveData()
    var pointSlot6: MutableLiveData<Int> = MutableLiveData()
    var pointSlot7: MutableLiveData<Int> = MutableLiveData()
    /**
     * -1 until setSearchPointCoroutine has read it.
     */
    var searchPoint = -1

    companion object {
        /**
         * Index of the status field in a split reply; it also appears in the log tag.
         */
        const val DEFAULT_INDEX = 0
    }

    fun getActionPoint(
        type: Int,
        targetUserId: Int
    ) {
        viewModelScope.launch {
            // The preference read and network call run on IO, so results are published with
            // postValue rather than setValue.
            withContext(Dispatchers.IO) {
                runCatching {
                    val oneTimeKey = preferenceRepository.getPreferenceString(myApplication, "ONETIME_KEY")
                    apiRepository.getActionPoint(oneTimeKey, type, targetUserId)
                }.onSuccess { response ->
                    val points = splitTabRows(response.body())

                    // Only a first field of "SUCCESS" with an all-digit second field counts as a
                    // point value. The second field is read after a size check, so a one-field
                    // "SUCCESS" or "FAILED" reply does not throw here and reaches the last of the
                    // error branches.
                    if (points.size > 1 && points[DEFAULT_INDEX] == "SUCCESS" && ParcelAndColorUtils.isAllDigits(points[1])) {
                        // Types other than 6, 7, 9 and 14 have no slot, so a successful
                        // reply for them is dropped without any state change.
                        val liveData = when (type) {
                            6 -> pointSlot6
                            7 -> pointSlot7
                            9 -> pointSlot9
                            14 -> pointSlot14
                            else -> null
                        }
                        // For example, if the reply splits to SUCCESS and 120 and type is 7,
                        // pointSlot7 receives 120.
                        liveData?.postValue(points[1].toInt())
                    } else if (points.size > 1 && points[DEFAULT_INDEX] == "FAILED") {
                        // The second field of a FAILED reply becomes the error message.
                        stateLiveData.postValue(State.Failed(Error(points[1])))
                    } else {
                        stateLiveData.postValue(State.Failed(Error(myApplication.getString(R.string.error_common))))
                    }
                }.onFailure { ex ->
                    Timber.tag("a${DEFAULT_INDEX} getActionPoint").e("onFailure: ${ex.message}")
                    // Exceptions from the key read or the API call end here and report the common
                    // error text, as an unrecognised reply does.
                    stateLiveData.postValue(State.Failed(Error(myApplication.getString(R.string.error_common))))
                }
            }
        }
    }

    fun usePoint(type: Int, targetUserId: Int) {
        // Only types 6, 7 and 14 can be used; type 9, though fetched, and every other type return
        // without touching usePointState. An empty slot yields 0, so using type 14 before any
        // fetch passes 0 as the maximum.
        val maxPointToUse = when (type){
            6 -> pointSlot6.value ?: 0
            7 -> pointSlot7.value ?: 0
            14 -> pointSlot14.value ?: 0
            else -> return
        }

        // While the current value is Loading, a repeated call does nothing.
        if(usePointState.value != State.Loading) {
            usePointState.postValue(State.Loading)

            viewModelScope.launch {
                usePointCoroutine(type, maxPointToUse, targetUserId)
            }
        }
    }
}
