package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.ModifyUserResult
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.repository.ApiRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException

/**
 * Constructing the view model can throw the listed security exceptions, which surface when the
 * repository instance is obtained.
 */
class MyUserViewModel @Throws(
    KeyManagementException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class
) constructor(
    val myApplication: Application
) : AndroidViewModel(myApplication) {

    val apiRepository: ApiRepository = ApiRepository.Factory.getInstance()
    val preferenceRepository = SharedPreferenceRepository()

    var stateLiveData = MutableLiveData<State>()
    var stateHolder = SingleLiveEvent<State>()

    fun preLoginSucceed(email: String, password: String) {
        // A request is already in flight, so a repeated call returns without launching a second
        // one.
        if (stateHolder.value == State.Loading) return
        stateHolder.value = State.Loading

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val request = runCatching {
                    apiRepository.preLoginSucceed(
                        email, password
                    )
                }

                if (request.isSuccess) {
                    val responseText = request.getOrThrow().body()

                    Split.tabRows(responseText).let { r ->
                        when {
                            // At least four fields are required because the fourth is read below.
                            // A success reply with fewer fields falls through to the generic
                            // error.
                            r.isNotEmpty() && r[0] == "SUCCESS" && r.size >= 4 -> {
                                preferenceRepository.setPreference(
                                    myApplication, "UID", r[1]
                                )

                                // A fourth field of "1" stores registration code 2; any other
                                // value stores 1.
                                if (r[3] == "1")
                                    preferenceRepository.setPreference(
                                        myApplication, "USER_REGIST_CD", 2
                                    )
                                else
                                    preferenceRepository.setPreference(
                                        myApplication, "USER_REGIST_CD", 1
                                    )

                                // The result model carries no data. Observers only need to know
                                // the call succeeded.
                                stateHolder.value = State.SuccessModel(
                                    ModifyUserResult()
                                )
                            }

                            r.isNotEmpty() && r[0] == "FAILED" ->
                                stateHolder.value = State.Failed(Error(r[1]))


                            else ->
                                stateHolder.value =
                                    State.Failed(Error(myApplication.getString(R.string.error_common)))

                        }
                    }
                }

                // runCatching yields either a value or an exception, so only one of the success
                // branch or this block sets the state.
                request.exceptionOrNull()?.let { ex ->
                    LogUtil.e(
                        "${MyUserViewModel::class.java.simpleName} preLoginSucceed",
                        "onFailure ${ex.message}"
                    )
                    stateHolder.value =
                        State.Failed(Error(myApplication.getString(R.string.error_network)))

                }
            }
        }
    }

    /**
     * Stores the two location settings locally only after the server accepts them, so the
     * preferences never hold values the server rejected.
     */
    fun registerOtherSetting(isUseGPS: Boolean, isFrontDisplay: Boolean) {
        if (stateHolder.value == State.Loading) return
        stateHolder.value = State.Loading

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val request = runCatching {
                    val onetimeKey =
                        preferenceRepository.getPreferenceString(
                            myApplication,
                            "ONETIME_KEY"
                        )

                    // Both flags are sent as integers, 1 for true and 0 for false.
                    apiRepository.registSettings(
                        onetimeKey, if (isUseGPS) 1 else 0, if (isFrontDisplay) 1 else 0
                    )
                }

                if (request.isSuccess) {
                    val responseText = request.getOrThrow().body()

                    Split.tabRows(responseText).let { r ->
                        when {
                            // An empty or unrecognized reply is neither branch and reports the
                            // generic error instead.
                            r.isNotEmpty() && r[0] == "SUCCESS" -> {
                                preferenceRepository.setPreference(
                                    myApplication,
                                    "USER_OPEN_LOCATION", isUseGPS
                                )
                                preferenceRepository.setPreference(
                                    myApplication,
                                    "USER_FIXED_LOCATION", isFrontDisplay
                                )

                                stateHolder.value = State.SuccessModel(
                                    ModifyUserResult()
                                )
                            }

                            r.isNotEmpty() && r[0] == "FAILED" ->
                                stateHolder.value = State.Failed(Error(r[1]))

                            else ->
                                stateHolder.value =
                                    State.Failed(Error(myApplication.getString(R.string.error_common)))
                        }
                    }
                }

                request.exceptionOrNull()?.let { ex ->
                    LogUtil.e(
                        "${MyUserViewModel::class.java.simpleName} registerOtherSetting",
                        "onFailure ${ex.message}"
                    )
                    stateHolder.value =
                        State.Failed(Error(myApplication.getString(R.string.error_network)))

                }
            }
        }
    }

}
