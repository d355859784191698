package app.viewmodel

import android.os.Build
import android.provider.Settings
import app.support.ParcelAndColorUtils
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.RegistrationResult
import com.telvevex.unison.service.model.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.splitTabRows
import app.ui.Logger

/**
 * Runs on the IO dispatcher, so every outcome is reported through state.postValue rather than a
 * direct assignment.
 */
suspend fun RegisterViewModel.registrationCoroutine(
    gender: Int,
    nickname: String,
    age: Int,
    address: String
) {
    withContext(Dispatchers.IO) {
        // Only the preference reads and the request sit inside runCatching. Any exception they
        // throw becomes the network error in onFailure.
        runCatching {
            val uid = preferenceRepository.getPreferenceString(application, "UID")
            // ANDROID_ID can come back null, in which case an empty string is sent.
            val androidId = Settings.Secure.getString(
                application.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""
            val appsflyerMediaSource = preferenceRepository.getPreferenceString(
                application,
                "APPSFLYER_MEDIA_SOURCE"
            )
            val campaign = preferenceRepository.getPreferenceString(
                application,
                "APPSFLYER_CAMPAIGN"
            )
            val sdk = Build.VERSION.RELEASE
            apiRepository.registAll(
                uid,
                gender,
                androidId,
                nickname,
                age,
                address,
                "JP",
                "0.0",
                "0.0",
                "",
                appsflyerMediaSource,
                campaign,
                sdk
            )
        }.onSuccess {
            val splitString = ParcelAndColorUtils.splitTabRows(it.body())
            // Registration counts as done only when the first tab row is exactly "SUCCESS". An
            // empty body or any other first row gives the common error.
            if (splitString.isNotEmpty() && splitString[0] == "SUCCESS") {
                // USER_REGIST_CD is written as 2 only on this success path.
                preferenceRepository.setPreference(application, "USER_REGIST_CD", 2)
                // The cached profile fields are updated only after the server accepts the
                // registration.
                this@registrationCoroutine.nickname = nickname
                this@registrationCoroutine.address = address
                this@registrationCoroutine.age = age
                state.postValue(
                    State.SuccessModel(RegistrationResult())
                )
            } else {
                state.postValue(
                    State.Failed(
                        Error(application.getString(R.string.error_common))
                    )
                )
            }
        }.onFailure {
            Logger.d(
                "${RegisterViewModel::class.java.simpleName} registration",
                "onFailure $it"
            )
            state.postValue(
                State.Failed(Error(application.getString(R.string.error_network)))
            )
        }
    }
}
