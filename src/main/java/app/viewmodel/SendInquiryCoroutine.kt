/*
 * Sends the inquiry text with the stored one-time key and maps the server reply onto stateHolder.
 * The FAILED branch requires at least two rows, so a lone FAILED row gets the common error rather
 * than a server message.
 */
package app.viewmodel

import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.InquiryResult
import com.telvevex.unison.service.model.State
import app.support.splitTabRows
import app.ui.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MyUserViewModel.sendInquiryCoroutine(text: String) {
    // stateHolder is set (not posted) below, which LiveData allows on the main thread only; the
    // suspending Retrofit call does not block it.
    withContext(Dispatchers.Main) {
        runCatching {
            val authKey =
                preferenceRepository.getPreferenceString(application, "ONETIME_KEY")
            apiRepository.sendInquiry(authKey, text)
        }
            .onSuccess { response ->
                //正常データ
                val results = response.body().splitTabRows()
                // For example, rows [SUCCESS] give InquiryResult, [FAILED, msg] show msg, and
                // [FAILED] or an empty list fall through to the common error.
                if (results.isNotEmpty() && results[0] == "SUCCESS") {
                    //問い合わせ送信
                    stateHolder.value =
                        State.SuccessModel(InquiryResult())
                } else if (results.size > 1 && results[0] == "FAILED") {
                    //問い合わせ送信失敗
                    stateHolder.value = State.Failed(Error(message = results[1]))
                } else {
                    stateHolder.value = State.Failed(Error(message = application.getString(R.string.error_common)))
                }
            }
            .onFailure { t ->
                Logger.d(tag = "$LOG_ID sendInquiry", message = t.message ?: "")
                // Any exception from reading the key or sending lands here. The user sees only the
                // network message, and the log gets the exception text, or empty text when there
                // is none.
                stateHolder.value = State.Failed(Error(message = application.getString(R.string.error_network)))
            }
    }
}
