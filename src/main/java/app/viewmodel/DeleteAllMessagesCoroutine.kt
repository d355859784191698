/*
 * Deletes, on the IO dispatcher, each thread in messageThreads that has message type 2 and is not
 * a favorite, one call after another, then sets messageIdState to a success carrying an empty
 * DeleteMessageResult; the launcher runs this in viewModelScope, so it is cancelled with the view
 * model.
 */
@file:JvmName("DeleteAllMessagesCoroutine")

package app.viewmodel

import com.telvevex.unison.service.model.DeleteMessageResult
import com.telvevex.unison.service.model.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun deleteAllMessages(vm: MessageViewModel) {
    withContext(Dispatchers.IO) {
        // A null thread list skips the loop but still reports success.
        vm.messageThreads.value?.forEach { item ->
            // Only non-favorite threads of message type 2 are deleted
            if (2 == item.messageType) {
                if (!item.isFavorite) {
                    vm.deleteSingleMessage(item)
                }
            }
        }
        vm.messageIdState.value = State.SuccessModel(
            DeleteMessageResult()
        )
    }
}

/** Java: DeleteAllMessagesCoroutine.launchDeleteAllMessagesCoroutine(vm). */
fun launchDeleteAllMessagesCoroutine(viewModel: MessageViewModel): Job =
    viewModel.viewModelScope.launch { deleteAllMessages(viewModel) }
