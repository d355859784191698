/*
 * Submits the chosen secession option to the API and posts the result on the view model's
 * executeState. The launcher runs in viewModelScope and the outer class moves to Dispatchers.IO.
 * The inner class reads the one-time key, calls secessionExecute with optionId and reads the first
 * field of the reply: SUCCESS, FAILED with a message in the second field, or anything else as the
 * common error. A thrown exception from the key read or the call posts the network error.
 */
package app.viewmodel

import app.support.ParcelAndColorUtils
import app.ui.Logger as AppLog
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.SecessionResult
import com.telvevex.unison.service.model.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.splitTabRows

class SecessionExecuteCoroutine(private val viewModel: SecessionViewModel, private val optionId: Int) {
    suspend operator fun invoke() { withContext(Dispatchers.IO) { SecessionExecute(viewModel, optionId)() } }

    private class SecessionExecute(private val viewModel: SecessionViewModel, private val optionId: Int) {
        suspend operator fun invoke() {
            runCatching {
                val oneTimeKey = viewModel.preferenceRepository.getPreferenceString(viewModel.application, "ONETIME_KEY")
                viewModel.apiRepository.secessionExecute(oneTimeKey, optionId)
            }.onSuccess { response ->
                val result = response.body()
                val success_failed = ParcelAndColorUtils.splitTabRows(result)
                if (success_failed.isNotEmpty() && success_failed[0] == "SUCCESS") {
                    // On success USER_REGIST_CD is stored as 1 before executeState is posted, so
                    // observers reacting to the success find the preference already written.
                    viewModel.preferenceRepository.setPreference(viewModel.application, "USER_REGIST_CD", 1)
                    viewModel.executeState.postValue(State.SuccessModel(SecessionResult()))
                }
                else if (success_failed.isNotEmpty() && success_failed[0] == "FAILED") {
                    viewModel.executeState.postValue(State.Failed(Error(success_failed[1])))
                }
                else viewModel.executeState.postValue(State.Failed(Error(viewModel.application.getString(R.string.error_common))))
            }.onFailure { e ->
                AppLog.logError(e, viewModel.javaClass, "secessionExecute")
                viewModel.executeState.postValue(State.Failed(Error(viewModel.application.getString(R.string.error_network))))
            }
        }
    }
}

/** Java: SecessionExecuteCoroutineKt.launchSecessionExecuteCoroutine(vm, position). */
fun launchSecessionExecuteCoroutine(viewModel: SecessionViewModel, optionId: Int): Job =
    viewModel.viewModelScope.launch { SecessionExecuteCoroutine(viewModel, optionId)() }
