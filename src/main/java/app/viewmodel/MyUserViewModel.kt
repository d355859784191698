/*
 * Runs account requests: taking over an account by mail and password, saving two location settings
 * and sending profile details. Each outcome is reported as a State on stateHolder.
 * preLoginSucceed, registerOtherSetting and login share one flow: call ApiRepository on the IO
 * dispatcher inside runCatching, split the reply with splitTabRows and branch on its first field.
 * SUCCESS stores values through SharedPreferenceRepository and reports SuccessModel, FAILED
 * reports the server's message, any other reply reports the common error string, and a thrown
 * exception is logged and reports the network error string. modifyUserProfile hands its work to
 * registerDetailedProfileCoroutine.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.net.Uri
import androidx.lifecycle.viewModelScope
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.livedata.SingleLiveEvent
import app.support.splitTabRows
import app.ui.Logger as LogUtil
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

/** Log tag prefix of MyUserViewModel's requests. */
internal const val LOG_ID = "MyUserViewModel"

class MyUserViewModel @Throws(
    KeyManagementException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class
) constructor(
    val myApplication: Application
) : AndroidViewModel(myApplication) {

    @JvmField val application: Application = myApplication
    /**
     * The repository comes from ApiRepository.Factory rather than being built here.
     */
    val apiRepository: ApiRepository = ApiRepository.Factory.getInstance()
    val preferenceRepository = SharedPreferenceRepository()

    var stateLiveData = MutableLiveData<State>()
    @JvmField
    var stateHolder = SingleLiveEvent<State>()
    /**
     * A getter, so it returns whatever stateHolder holds at the time of the call, even after
     * stateHolder is reassigned.
     */
    val state get() = stateHolder
    /** The same stream as stateHolder (RegisterEmailFragment observes it under this name). */
    @JvmField val userLiveData = stateHolder

    /**
     * Sends the credentials without the one-time key, which registerOtherSetting and login both
     * send.
     */
    fun preLoginSucceed(email: String, password: String) {
        // A second call while a request is still Loading is dropped, so a double tap sends only
        // one request.
        if (stateHolder.value == State.Loading) return
        stateHolder.value = State.Loading

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Only the repository call is inside runCatching; the reply parsing below runs
                // outside it.
                val request = runCatching {
                    apiRepository.preLoginSucceed(
                        email, password
                    )
                }

                if (request.isSuccess) {
                    val responseText = request.getOrThrow().body()

                    splitTabRows(responseText).let { r ->
                        when {
                            // At least four fields are needed. A SUCCESS reply with only three
                            // fields fails this check and reports the common error.
                            r.isNotEmpty() && r[0] == "SUCCESS" && r.size >= 4 -> {
                                preferenceRepository.setPreference(
                                    myApplication, "UID", r[1]
                                )

                                // Only "1" maps to registration code 2. Example: fields SUCCESS,
                                // 123, x, 1 store UID 123 and code 2, while a fourth field of "0"
                                // stores code 1.
                                if (r[3] == "1")
                                    preferenceRepository.setPreference(
                                        myApplication, "USER_REGIST_CD", 2
                                    )
                                else
                                    preferenceRepository.setPreference(
                                        myApplication, "USER_REGIST_CD", 1
                                    )

                                stateHolder.value = State.SuccessModel(
                                    ModifyUserResult()
                                )
                            }

                            // A FAILED reply needs a second field to carry the message; a lone
                            // FAILED falls through to the common error.
                            r.size > 1 && r[0] == "FAILED" ->
                                stateHolder.value = State.Failed(Error(r[1]))


                            else ->
                                stateHolder.value =
                                    State.Failed(Error(myApplication.getString(R.string.error_common)))

                        }
                    }
                }

                // Runs only when the repository call threw, for example when there is no
                // connection, so each failure reports the network error, whatever its cause.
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

    fun registerOtherSetting(isUseGPS: Boolean, isFrontDisplay: Boolean) {
        if (stateHolder.value == State.Loading) return
        stateHolder.value = State.Loading

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The one-time key is read inside runCatching, so a failure while reading it also
                // reports the network error.
                val request = runCatching {
                    val onetimeKey =
                        preferenceRepository.getPreferenceString(
                            myApplication,
                            "ONETIME_KEY"
                        )

                    // The flags go to the server as 1 or 0.
                    apiRepository.registSettings(
                        onetimeKey, if (isUseGPS) 1 else 0, if (isFrontDisplay) 1 else 0
                    )
                }

                if (request.isSuccess) {
                    val responseText = request.getOrThrow().body()

                    splitTabRows(responseText).let { r ->
                        when {
                            // Unlike a SUCCESS reply to preLoginSucceed, this one needs no further
                            // fields.
                            r.isNotEmpty() && r[0] == "SUCCESS" -> {
                                // The settings are stored as booleans, and only after the server
                                // accepts them, so a failed request leaves the previous values in
                                // place.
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

                            r.size > 1 && r[0] == "FAILED" ->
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

    /**
     * Saves MyProfileFragment's details (users/registProfile through registerDetailedProfileCoroutine):
     * introduction, height and the three choices as given, prof4 0, and the picked image / video
     * files as the picture / movie parts when their paths are not blank. The result goes to stateHolder.
     */
    fun modifyUserProfile(
        introduction: String, height: Int, param1: Int, param2: Int, param3: Int,
        imageFilePath: String, videoFilePath: String
    ) {
        // Sets Loading without checking the current state, so a repeated call starts another
        // request.
        stateHolder.value = State.Loading
        viewModelScope.launch {
            // The sixth argument is 0; a part is passed as null when its path is blank.
            registerDetailedProfileCoroutine(
                introduction, height, param1, param2, param3, 0,
                filePart("picture", imageFilePath, "image/*"), filePart("movie", videoFilePath, "video/*")
            )
        }
    }

    /** A file as a multipart part (file name URI-encoded, as FragmentMessageBindingImpl sends it); blank path -> none. */
    private fun filePart(name: String, path: String, type: String): MultipartBody.Part? {
        // A blank path, including one of only spaces, sends no part.
        if (path.isBlank()) return null
        val file = File(path)
        // The file name is URI-encoded, and the request body is read from the file when the
        // request is sent.
        return MultipartBody.Part.createFormData(name, Uri.encode(file.name), file.asRequestBody(type.toMediaType()))
    }

    /**
     * Takes over, on this device, the account of the given mail address and password
     * (users/succeed). The reply is read like preLoginSucceed's: SUCCESS, uid, -, registered flag.
     */
    suspend fun login(email: String, password: String) {
        // A suspend function: it runs in the caller's coroutine, and the caller's scope decides
        // whether it is cancelled. It sets no Loading state first.
        withContext(Dispatchers.IO) {
            runCatching {
                val onetimeKey = preferenceRepository.getPreferenceString(myApplication, "ONETIME_KEY")
                apiRepository.succeed(onetimeKey, email, password)
            }.onSuccess { response ->
                val r = splitTabRows(response.body())
                when {
                    r.isNotEmpty() && r[0] == "SUCCESS" && r.size >= 4 -> {
                        preferenceRepository.setPreference(myApplication, "UID", r[1])
                        preferenceRepository.setPreference(myApplication, "USER_REGIST_CD", if (r[3] == "1") 2 else 1)
                        // postValue is used here because this code runs on the IO dispatcher; the
                        // value reaches observers on the main thread.
                        stateHolder.postValue(State.SuccessModel(ModifyUserResult()))
                    }
                    r.size > 1 && r[0] == "FAILED" -> stateHolder.postValue(State.Failed(Error(r[1])))
                    else -> stateHolder.postValue(State.Failed(Error(myApplication.getString(R.string.error_common))))
                }
            }.onFailure { ex ->
                LogUtil.e("${MyUserViewModel::class.java.simpleName} login", "onFailure ${ex.message}")
                // Logs the exception's message, then reports the network error.
                stateHolder.postValue(State.Failed(Error(myApplication.getString(R.string.error_network))))
            }
        }
    }
}
