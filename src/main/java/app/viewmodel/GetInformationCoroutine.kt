/*
 * Fetches one message's information from the API on the IO dispatcher and reports the outcome
 * through the view model's threadsState. The outer class only switches to Dispatchers.IO and hands
 * its view model and message id to a private step. The step reads the stored ONETIME_KEY
 * preference, calls getMessage, and turns either the reply fields or a thrown exception into a
 * single State that it posts for observers.
 */
package app.viewmodel

import app.support.ParcelAndColorUtils
import app.ui.AppUtilsKt
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.Information
import com.telvevex.unison.service.model.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.splitTabRows

internal class GetInformationCoroutine(
    private val viewModel: MessageViewModel,
    private val messageId: Int,
) {

    private class GetInformationStep(
        private val viewModel: MessageViewModel,
        private val messageId: Int,
    ) {
        suspend operator fun invoke() {
            // runCatching wraps only the preference read and the request, so an exception thrown
            // there lands in onFailure and is reported as the network error string.
            val response = runCatching {
                val credToken = viewModel.preferenceRepository.getPreferenceString(
                    viewModel.myApplication, "ONETIME_KEY"
                )

                // The system and sequence values are fixed arguments, passed unchanged to
                // getMessage on every call.
                val system =  3
                val seq = 0

                viewModel.apiRepository.getMessage(
                    credToken,
                    messageId,
                    system,
                    seq
                )
            }

            response.onSuccess {
                val data = ParcelAndColorUtils.splitTabRows(it.body() as String)

                // A first field of "FAILED" makes the second field the error message. Any other
                // non-empty reply is read as a success, and its fourth and fifth fields (indices 3
                // and 4) go into Information.
                if (data.isNotEmpty() && data[0] == "FAILED") {
                    viewModel.threadsState.postValue(State.Failed(Error(data[1])))
                } else if (data.isNotEmpty()) {

                    val result = Information(data[3], data[4])

                    viewModel.threadsState.postValue(State.SuccessModel(result))

                } else {
                    viewModel.threadsState.postValue(State.Failed(Error(viewModel.myApplication.getString(R.string.error_common))))
                }

            }
            response.onFailure {
                it.logFailure(StringBuilder("onFailure "), "$TAG getInformation", "tag", "message")
                viewModel.threadsState.postValue(State.Failed(Error(viewModel.myApplication.getString(R.string.error_network))))
            }
        }
        private companion object {
            private val TAG = "s"
        }
    }

    /**
     * Each call builds a new step, so nothing is carried from one request to the next.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            GetInformationStep(viewModel, messageId).invoke()
        }
    }

}

/** The failure text built the way the other requests log it. */
private fun Throwable.logFailure(sb: StringBuilder, name: String, errorMsg: String, errorName: String) =
    AppUtilsKt.appendErrorMessage(this, sb, name, errorMsg, errorName)
