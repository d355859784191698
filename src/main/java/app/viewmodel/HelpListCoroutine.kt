/*
 * Loads help contents and publishes them to the view model's helpList as rows of columns. The
 * inner Fetch reads the one-time key, calls the help API on the IO dispatcher, splits the body
 * into lines and each line into columns with parseTabRows. The rows are posted only if a first row
 * exists and does not start with "FAILED". Java callers start the work through
 * launchHelpListCoroutine.
 */
package app.viewmodel

import android.text.TextUtils
import android.util.Log
import app.support.splitTabRows as parseTabRows
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * [MainViewModel] のAPI呼び出しコルーチン。
 */
class HelpListCoroutine(private val viewModel: MainViewModel) {
    /**
     * ヘルプリストを取得します。
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            Fetch(this, viewModel)()
        }
    }

    private class Fetch(
        private val scope: CoroutineScope,
        private val viewModel: MainViewModel
    ) {
        suspend operator fun invoke() {
            runCatching {
                // ワンタイムキー
                val otp = viewModel.preferenceRepository.getPreferenceString(viewModel.application, "ONETIME_KEY")
                // API呼び出し
                viewModel.apiRepository.getHelpContents(otp)
            }.onSuccess {
                // レスポンスボディを取得
                val body: String? = it.body()

                // ボディの行毎リスト
                val rows = ArrayList<List<String>>()

                // TextUtils.isEmpty covers null and "", and the explicit null check lets the
                // compiler smart-cast body for split. A trailing newline yields a final empty line
                // that is still parsed and added.
                if (!TextUtils.isEmpty(body) && body != null) {
                    // 行毎に取得
                    body.split("\n").forEach { line ->
                        // タブで列毎に分割
                        val cols = line.parseTabRows()
                        // 行を追加
                        rows.add(cols)
                    }
                }

                // For example, a body of "FAILED" becomes [["FAILED"]] and nothing is posted, so
                // helpList keeps its previous value, as it does for an empty body.
                if (rows.isNotEmpty() && rows[0][0] != "FAILED") {
                    viewModel.helpList.postValue(rows)
                }
            }.onFailure {
                // Errors from the key read or the API call are only logged.
                Log.e("${MainViewModel.TAG} getHelpList", it.message.toString())
            }
        }
    }

    /**
     * The job runs in viewModelScope, so it is cancelled when the view model is cleared; the
     * returned Job lets callers cancel it earlier.
     */
    companion object {
        /** Java: HelpListCoroutine.launchHelpListCoroutine(vm). */
        @JvmStatic
        fun launchHelpListCoroutine(viewModel: MainViewModel): Job =
            viewModel.viewModelScope.launch { HelpListCoroutine(viewModel)() }
    }
}
