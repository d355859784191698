@file:JvmName("MainSendFcmTokenCoroutine")

package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.support.splitTabRows
import app.ui.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sends the push token with users/registNotification and keeps it as FCM_TOKEN once the server
 * took it, so an unchanged token is not sent again.
 */
suspend fun MainViewModel.sendFcmToken(token: String) {
    withContext(Dispatchers.IO) {
        runCatching {
            val otp = preferenceRepository.getPreferenceString(application, "ONETIME_KEY")
            apiRepository.registNotification(otp, token)
        }.onSuccess {
            val row = splitTabRows(it.body())
            if (row.isNotEmpty() && row[0] == "SUCCESS")
                preferenceRepository.setPreference(application, "FCM_TOKEN", token)
        }.onFailure {
            Logger.d(it, MainViewModel.TAG, "sendFcmToken")
        }
    }
}

/** Java: MainSendFcmTokenCoroutine.launchMainSendFcmTokenCoroutine(vm, token). */
fun launchMainSendFcmTokenCoroutine(viewModel: MainViewModel, token: String): Job =
    viewModel.viewModelScope.launch { viewModel.sendFcmToken(token) }
