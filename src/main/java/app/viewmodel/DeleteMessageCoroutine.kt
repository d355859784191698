/*
 * Deletes one message thread through the API and reports the outcome on the view model's
 * messageIdState. launchDeleteMessageCoroutine starts the work in viewModelScope, and the outer
 * class switches to Dispatchers.IO. The private body then reads the stored one-time key, calls
 * deleteMessages and maps the reply to a State.
 */
package app.viewmodel

import app.support.ParcelAndColorUtils
import app.ui.Logger as AppLog
import com.telvevex.unison.R
import com.telvevex.unison.service.model.DeleteMessageResult
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.MessageThread
import com.telvevex.unison.service.model.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.splitTabRows

class DeleteMessageCoroutine(private val viewModel: MessageViewModel, private val thread: MessageThread) {
    suspend operator fun invoke(){ withContext(Dispatchers.IO) {
        DeleteMessageBody(viewModel, thread).invoke()
    } }

    private class DeleteMessageBody(private val viewModel: MessageViewModel, private val thread: MessageThread) {
        suspend operator fun invoke()
        {
            // Only the key read and the API call sit inside runCatching. Anything they throw ends
            // in onFailure, which posts the network error.
            runCatching {
                val pref = viewModel.preferenceRepository
                val oneTimeKey = pref.getPreferenceString(viewModel.application, "ONETIME_KEY")
                viewModel.apiRepository.deleteMessages(oneTimeKey, thread.messageId, thread.messageType)
            }.onSuccess { response ->
                val result = response.body()
                val success_failed = ParcelAndColorUtils.splitTabRows(result)
                // A reply that parses to no fields is treated as a failure with the common error
                // message.
                if (success_failed.isEmpty()) {
                    viewModel.messageIdState.postValue(State.Failed(Error(viewModel.application.getString(R.string.error_common))))
                }
                else {
                    // A first field of FAILED makes the second field the error text, so FAILED
                    // followed by a reason posts Failed with that reason. Any other first field
                    // counts as success, and the success carries an empty DeleteMessageResult
                    // rather than data from the reply.
                    viewModel.messageIdState.postValue((if (success_failed.isNotEmpty() && success_failed[0] == "FAILED") {
                        State.Failed(Error(success_failed[1]))
                    }
                    else{
                        val deleted = DeleteMessageResult()
                        State.SuccessModel(deleted)
                    }))
                }
            }.onFailure { error -> AppLog.logError(error, viewModel.javaClass, "deleteMessage")
                viewModel.messageIdState.postValue(State.Failed(Error(viewModel.application.getString(R.string.error_network))))
            }
        }
    }
}

/** Java: DeleteMessageCoroutineKt.launchDeleteMessageCoroutine(vm, thread). */
fun launchDeleteMessageCoroutine(viewModel: MessageViewModel, thread: MessageThread): Job =
    viewModel.viewModelScope.launch { DeleteMessageCoroutine(viewModel, thread)() }
