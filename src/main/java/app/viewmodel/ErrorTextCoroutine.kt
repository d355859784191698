/*
 * Asks the API for an inspection result on a background thread and turns the tab-separated reply
 * into a State posted to the view model's errorState. invoke does the call and the parsing, while
 * launchErrorTextCoroutine starts it in the view model's scope and hands Java callers the Job. A
 * "SUCCESS" reply becomes a SuccessModel wrapping the trimmed second row, "FAILED" becomes a
 * Failed carrying the server's message, and any other reply becomes the common error. A thrown
 * exception becomes the network error.
 */
package app.viewmodel

import app.support.ParcelAndColorUtils
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.Inspection
import com.telvevex.unison.service.model.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.splitTabRows
import app.ui.Logger

class ErrorTextCoroutine(
    private val viewModel: RegistrationDeniedViewModel,
    private val inspectFlag: Boolean
) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        val deviceCd = "l"
        val defaultCode = 0
        
        // runCatching also catches the exception from !! when apiRepository is null, so that case
        // ends in onFailure as the network error.
        val result = runCatching {
            // inspectFlag is sent as 1 for true and 0 for false.
            viewModel.apiRepository!!.inspectNothing(
                if (inspectFlag)
                    1
                else
                    0
            )
        }
        result.onSuccess { response ->
            val value = splitTabRows(response.body() as String)
            if (value.isNotEmpty() && value[0] == "SUCCESS")
                viewModel.errorState.postValue(State.SuccessModel(Inspection(value[1].trim())))
            else if (value.isNotEmpty() && value[0] == "FAILED")
                viewModel.errorState.postValue(State.Failed(Error(value[1])))
            else
                viewModel.errorState.postValue(State.Failed(Error(viewModel.application.getString(R.string.error_common))))
        }
        result.onFailure { error ->
            ParcelAndColorUtils.Log(
                "$deviceCd$defaultCode",
                "onFailure ${error.message}",
                " getErrorText"
            )
            viewModel.errorState.postValue(State.Failed(Error(viewModel.application.getString(R.string.error_network))))
        }
    }
}

/** Java: ErrorTextCoroutineKt.launchErrorTextCoroutine(vm, inspectFlag). */
fun launchErrorTextCoroutine(viewModel: RegistrationDeniedViewModel, inspectFlag: Boolean): Job =
    viewModel.viewModelScope.launch { ErrorTextCoroutine(viewModel, inspectFlag)() }
