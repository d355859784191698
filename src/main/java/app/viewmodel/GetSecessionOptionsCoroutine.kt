/*
 * Fetches the list of secession options from the API and posts them, or an error, on the view
 * model's stateLiveData. The launcher runs in viewModelScope and the outer class moves to
 * Dispatchers.IO. The inner class reads the one-time key, calls getSecessionOptions, splits the
 * body into lines and each line into fields, then either reports a FAILED reply or builds
 * SecessionOptions from the usable rows. Exceptions from the key read or the call post the network
 * error.
 */
package app.viewmodel

import android.text.TextUtils
import app.support.ParcelAndColorUtils
import app.ui.Logger as AppLog
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.SecessionOption
import com.telvevex.unison.service.model.SecessionOptions
import com.telvevex.unison.service.model.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.splitTabRows

class GetSecessionOptionsCoroutine(private val viewModel: SecessionViewModel) {
    suspend operator fun invoke() { withContext(Dispatchers.IO) { GetSecessionOptions(viewModel)() } }

    private class GetSecessionOptions(private val viewModel: SecessionViewModel) {
        suspend operator fun invoke() {
            runCatching {
                val oneTimeKey = viewModel.preferenceRepository.getPreferenceString(viewModel.application, "ONETIME_KEY")
                viewModel.apiRepository.getSecessionOptions(oneTimeKey)
            }.onSuccess { response ->
                val body = response.body()
                // 각 줄을 탭 단위로 나눈다
                val rows: MutableList<List<String>> = mutableListOf()
                // A null or empty body leaves rows empty, which falls through to success with an
                // empty option list.
                if (!TextUtils.isEmpty(body) && body != null) {
                    body.split("\n").forEach { line ->
                        rows.add(ParcelAndColorUtils.splitTabRows(line))
                    }
                }
                // 성공/실패 판정:
                if (rows.isNotEmpty() && rows[0][0] == "FAILED") {
                    // A FAILED row carries a message in its second column; a bare FAILED line
                    // takes the common error.
                    viewModel.stateLiveData.postValue(State.Failed(Error(rows[0].getOrElse(1) { viewModel.application.getString(R.string.error_common) })))
                } else {
                    val options = mutableListOf<SecessionOption>()
                    for (row in rows) {
                        // Rows with fewer than two fields are skipped instead of failing the whole
                        // reply.
                        if (row.size < 2) continue
                        val code = row[0]
                        // The isEmpty test is needed because all returns true on an empty string.
                        // Codes with signs or letters are dropped too, so a row of 3 and " Moved "
                        // becomes option 3 with label Moved, while a row starting with a is
                        // ignored.
                        if (!code.all { it.isDigit() } || code.isEmpty()) continue
                        options.add(SecessionOption(code.toInt(), row[1].trim()))
                    }
                    viewModel.stateLiveData.postValue(State.SuccessModel(SecessionOptions(options)))
                }
            }.onFailure { e ->
                AppLog.logError(e, viewModel.javaClass, "getSecessionOptions")
                viewModel.stateLiveData.postValue(State.Failed(Error(viewModel.application.getString(R.string.error_network))))
            }
        }
    }
}

/** Java: GetSecessionOptionsCoroutineKt.launchGetSecessionOptionsCoroutine(vm). */
fun launchGetSecessionOptionsCoroutine(viewModel: SecessionViewModel): Job =
    viewModel.viewModelScope.launch { GetSecessionOptionsCoroutine(viewModel)() }
