package app.viewmodel

import app.support.ParcelAndColorUtils
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.MessageUnlimitedResult
import com.telvevex.unison.service.model.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.splitTabRows
import app.ui.Logger

suspend fun UserViewModel.messageUnlimitedCoroutine(userId: Int, gold: Int) {
    withContext(Dispatchers.IO) {
        runCatching {
            // This request uses the same ONETIME_KEY that the message-user lookup reads.
            val oneTimeKey =
                preferenceRepository.getPreferenceString(application, "ONETIME_KEY")
            apiRepository.sendFreeUser(oneTimeKey, gold, userId) // gold, target_user_id
        }.onSuccess {
            val splitString = ParcelAndColorUtils.splitTabRows(it.body())
            if (splitString.isNotEmpty() && splitString[0] == "SUCCESS") {
                actionState.postValue(State.SuccessModel(MessageUnlimitedResult()))
            } else if (splitString.isNotEmpty() && splitString[0] == "FAILED") {
                // The second row is the message text. The flag is true only when the third row
                // equals "GERROR".
                actionState.postValue(
                    State.Failed(Error(splitString[1], splitString[2] == "GERROR"))
                )
            } else {
                // Any first row other than "SUCCESS" or "FAILED", or an empty body, gives the
                // common error.
                actionState.postValue(
                    State.Failed(Error(application.getString(R.string.error_common)))
                )
            }
        }.onFailure {
            Logger.d(
                "${UserViewModel::class.java.simpleName} removeFavorite",
                "onFailure: $it"
            )
            // Exceptions from the key read or the request are reported as the network error, never
            // the common one.
            actionState.postValue(
                State.Failed(Error(application.getString(R.string.error_network)))
            )
        }
    }
}

/** Java: MessageUnlimitedCoroutineKt.launchMessageUnlimitedCoroutine(vm, pendingOption, userId). */
fun launchMessageUnlimitedCoroutine(viewModel: UserViewModel, pendingOption: Int, userId: Int): Job =
    viewModel.viewModelScope.launch { viewModel.messageUnlimitedCoroutine(userId, pendingOption) }
