/*
 * Runs the start-up sequence for StartupViewModel on IO and posts the startup model only when
 * every step passes. A user with no uid first gets default coordinates, inspection and activation;
 * a registered user gets the init steps. Three final checks then run at the same time, and any
 * step returning false ends the sequence without the success post.
 */
package app.viewmodel

import android.provider.Settings
import app.viewmodel.StartupViewModel.Companion.DEFAULT_CODE
import com.telvevex.unison.service.model.State
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun StartupViewModel.startupCoroutine() {
    withContext(Dispatchers.IO) {
        try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(myApplication)
            // The ID is stored only when ad tracking is not limited and the ID is non-null.
            if (!advertisingIdInfo.isLimitAdTrackingEnabled)
                advertisingIdInfo.id?.let {
                    preferenceRepository.setPreference(myApplication, "ADVERTISING_ID", it)
                }
        } catch (e: com.google.android.gms.common.GooglePlayServicesNotAvailableException) {
            Timber.tag("a$DEFAULT_CODE").i("AdId Exception: ${e.message}")
        }
        Timber.tag("a$DEFAULT_CODE").i(
            "Android ID: ${
                Settings.Secure.getString(
                    myApplication.contentResolver,
                    Settings.Secure.ANDROID_ID
                ) ?: ""
            }"
        )
        Timber.tag("a$DEFAULT_CODE").i("Agent: ${System.getProperty("http.agent")}")

        if (uid.isEmpty()) {
            // Coordinates default to 0.0 only when no latitude is stored, so saved values are
            // kept.
            if (preferenceRepository.contains(myApplication, "USER_LATITUDE").not()) {
                preferenceRepository.setPreference(myApplication, "USER_LATITUDE", "0.0")
                preferenceRepository.setPreference(myApplication, "USER_LONGITUDE", "0.0")
            }
            if (!startUpInspection()) {
                return@withContext
            }
            if (!this@startupCoroutine.activateUser()) {
                return@withContext
            }
        }

        // A nonzero register code marks the user registered in the posted model.
        if (preferenceRepository.getPreferenceInt(myApplication, "USER_REGIST_CD") != 0) {
            startup.isRegistered = true
            if(!this@startupCoroutine.initInspection())
                return@withContext
            if(!this@startupCoroutine.initUser())
                return@withContext
        }
        // The three async children run together; after an early return, withContext still waits
        // for the unawaited ones to finish.
        val deferredIsReview = async {loadIsReview()}
        val deferredIsReject = async {loadIsReject()}
        val deferredCheckVersion = async {checkVersion()}
        // Await each check in turn and stop at the first one that fails
        if (!deferredIsReview.await()) return@withContext
        if (!deferredIsReject.await()) return@withContext
        if (!deferredCheckVersion.await()) return@withContext

        state.postValue(State.SuccessModel(startup))
    }
}

/** Runs the start-up sequence in the view model's scope. */
fun StartupViewModel.startup() = viewModelScope.launch { startupCoroutine() }
