package app.viewmodel

import app.support.ParcelAndColorUtils
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.splitTabRows
import app.ui.Logger

suspend fun UserViewModel.getMessageUserIdCoroutine(messageId: Int) {
    withContext(Dispatchers.IO) {
        runCatching {
            // This request uses ONETIME_KEY rather than the UID that registration sends.
            val oneTimeKey = preferenceRepository.getPreferenceString(
                application,
                "ONETIME_KEY"
            )
            apiRepository.getMessageUserId(oneTimeKey, messageId, 2)
        }.onSuccess {
            val splitString = ParcelAndColorUtils.splitTabRows(it.body())
            // On "FAILED", the second tab row is shown directly as the error message.
            if (splitString.isNotEmpty() && splitString[0] == "FAILED") {
                actionState.postValue(State.Failed(Error(splitString[1])))
            } else if (splitString.isNotEmpty() && splitString[0] == "SUCCESS" && ParcelAndColorUtils.isAllDigits(splitString[1])) {
                // The resolved id is passed on to getUserData instead of being posted here.
                getUserData(splitString[1].toInt())
            } else {
                actionState.postValue(
                    State.Failed(Error(application.getString(R.string.error_common)))
                )
            }
        }.onFailure {
            Logger.d(
                "${UserViewModel::class.java.simpleName} getMessageUserId",
                "onFailure $it"
            )
            actionState.postValue(
                State.Failed(Error(application.getString(R.string.error_network)))
            )
        }
    }
}
