/*
 * Asks the API to release a block on one user, using the stored one-time key, and reports the
 * outcome through the view model's favoritesState. invoke does the work on the IO dispatcher, and
 * launchUserUnblockCoroutine starts it in viewModelScope and returns the Job for Java callers. A
 * "SUCCESS" first row posts a BlockResult with isBlock false. "FAILED" followed by a message row
 * posts that message, and anything else posts the common error.
 */
package app.viewmodel

import app.support.ParcelAndColorUtils
import com.telvevex.unison.R
import com.telvevex.unison.service.model.BlockResult
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.splitTabRows
import app.ui.Logger

/**
 * UserUnblockCoroutine - ブロック中ユーザーを解除
 */
class UserUnblockCoroutine(
    private val viewModel: UserViewModel,
    private val userId: Int
) {
    /**
     * Runs on the IO dispatcher, so every state update below is posted from a background thread
     * through postValue rather than set on the main thread.
     */
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        val deviceCd = "d"
        val defaultCode = 0
        
        // Because the key is read inside runCatching, an exception while reading the preference
        // also ends as the network error.
        val result = runCatching {
            val onetimeKey = viewModel.preferenceRepository.getPreferenceString(viewModel.application, "ONETIME_KEY")
            viewModel.apiRepository.userBlockRelease(onetimeKey, userId)
        }
        result.onSuccess { response ->
            val responseLines = splitTabRows(response.body() as String)
            if (responseLines.isNotEmpty() && responseLines[0] == "SUCCESS")
                viewModel.favoritesState.postValue(State.SuccessModel(BlockResult(isBlock = false)))
            else if (responseLines.size > 1 && responseLines[0] == "FAILED")
                viewModel.favoritesState.postValue(State.Failed(
                    Error(
                        responseLines[1]
                    )
                ))
            else
                viewModel.favoritesState.postValue(State.Failed(
                    Error(
                        viewModel.application.getString(R.string.error_common)
                    )
                ))
        }
        result.onFailure { error ->
            ParcelAndColorUtils.Log(
                "$deviceCd${defaultCode + 1}",
                "onFailure: ${error.message}",
                " unblock"
            )
            viewModel.favoritesState.postValue(State.Failed(
                Error(
                    viewModel.application.getString(R.string.error_network)
                )
            ))
        }
    }
}

/** Java: UserUnblockCoroutineKt.launchUserUnblockCoroutine(vm, userId). */
fun launchUserUnblockCoroutine(viewModel: UserViewModel, userId: Int): Job =
    viewModel.viewModelScope.launch { UserUnblockCoroutine(viewModel, userId)() }
