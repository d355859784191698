/*
 * Sends mail and mail2 with the stored one-time key on the IO dispatcher and maps the outcome onto
 * stateHolder. The first row of the response body selects the result: success, a failure message
 * supplied by the server, or the common error. A thrown exception gives the network error.
 */
package app.viewmodel

import app.support.splitTabRows
import app.ui.Logger
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.ModifyUserResult
import com.telvevex.unison.service.model.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MyUserViewModel.registerEmailCoroutine(mail: String, mail2: String) {
    withContext(Dispatchers.IO) {
        runCatching {
            val authKey =
                preferenceRepository.getPreferenceString(application, "ONETIME_KEY")
            apiRepository.registMailAddress(authKey, mail, mail2)
        }
            .onSuccess { response ->
                //正常データ
                val results = response.body().splitTabRows()
                // An empty result or an unrecognised first row ends in the common error branch
                // below.
                if (results.isNotEmpty() && results[0] == "SUCCESS") {
                    //メールアドレス登録成功
                    stateHolder.value =
                        State.SuccessModel(ModifyUserResult())
                } else if (results.isNotEmpty() && results[0] == "FAILED") {
                    //メールアドレス登録失敗
                    stateHolder.value = State.Failed(Error(message = results[1]))
                } else {
                    stateHolder.value = State.Failed(Error(message = application.getString(R.string.error_common)))
                }
            }
            .onFailure { t ->
                Logger.d(tag = "$LOG_ID registerEmail", message = "onFailure ${t.message}")
                stateHolder.value = State.Failed(Error(message = application.getString(R.string.error_network)))
            }
    }
}
