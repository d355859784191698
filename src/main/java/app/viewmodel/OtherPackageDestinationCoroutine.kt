/*
 * Requests the list of apps for the other-package destination and publishes the result to
 * RegistrationDeniedViewModel.state. invoke switches to the IO dispatcher, and Fetch calls
 * inspectOtherTransition, splits the body into lines and tab-separated columns, and maps each
 * usable row to an IntroduceApplication. Any response that reaches parsing is posted as
 * State.SuccessModel, even with an empty list. A thrown call posts State.Failed carrying the
 * network error string, so observers see both outcomes. Java callers start it through
 * launchOtherPackageDestinationCoroutine.
 */
package app.viewmodel

import android.text.TextUtils
import android.util.Log
import app.support.splitTabRows as parseTabRows
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.IntroduceApplication
import com.telvevex.unison.service.model.IntroduceApplications
import com.telvevex.unison.service.model.State
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * [RegistrationDeniedViewModel] のAPI呼び出しコルーチン。
 */
class OtherPackageDestinationCoroutine(private val viewModel: RegistrationDeniedViewModel) {
    /**
     * 他パッケージ遷移先のAPIを呼び出して [IntroduceApplications] を取得します。
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            Fetch(this, viewModel)()
        }
    }

    /**
     * 他パッケージ遷移先のAPIを呼び出して [IntroduceApplications] を取得します。
     */
    private class Fetch(
        private val scope: CoroutineScope,
        private val viewModel: RegistrationDeniedViewModel
    ) {
        /**
         * 他パッケージ遷移先のAPIを呼び出して [IntroduceApplications] を取得します。
         */
        suspend operator fun invoke() {
            // No one-time key is read here; the request only takes the integer argument.
            runCatching {
                // API呼び出し
                viewModel.apiRepository.inspectOtherTransition(1)
            }.onSuccess { response ->
                // レスポンスボディを取得
                val body: String? = response.body()

                // ボディの行毎リスト
                val rows = ArrayList<List<String>>()

                // Null or empty bodies leave rows empty; otherwise every line, including a
                // trailing empty one, becomes a row.
                if (!TextUtils.isEmpty(body) && body != null) {
                    // 行毎に取得
                    body.split("\n").forEach { line ->
                        // タブで列毎に分割
                        val cols = line.parseTabRows()
                        // 行を追加
                        rows.add(cols)
                    }
                }

                // データモデル
                val applicationList = ArrayList<IntroduceApplication>()
                // A "FAILED" first cell or no rows leaves applicationList empty rather than
                // reporting an error.
                if (rows.isNotEmpty() && rows[0][0] != "FAILED") {
                    // Every row is mapped, the first included. Example: ["Shop", "link"] gives a
                    // thumbnail of "", ["Shop", "link", "img", "x"] ignores "x", and ["Shop"] is
                    // skipped.
                    rows.forEach { row ->
                        if (row.size < 2) return@forEach
                        // アプリ名
                        val shopName = row[0].trim()
                        // The link is trimmed but not checked as a URL.
                        val linkURL = row[1].trim()
                        // 画像URL
                        val thumbnailURL = if (row.size > 2) row[2].trim() else ""
                        // データモデルに追加
                        applicationList.add(IntroduceApplication(shopName, linkURL, thumbnailURL))
                    }
                }

                // LiveDataにモデル値をセットする
                val state = State.SuccessModel(IntroduceApplications(applicationList))
                // Wrapping the list in SuccessModel tells observers the call completed, whatever
                // the row count.
                viewModel.state.postValue(state)
            }.onFailure {
                // Only thrown exceptions land here, not a "FAILED" body.
                Log.e("${RegistrationDeniedViewModel.LOG_TAG} getOtherPackageDestination", "onFailure ${it.message}")
                // エラーメッセージ作成
                val errorMessage = viewModel.myApplication.getString(R.string.error_network)
                // The user-facing text comes from the error_network string resource, independent
                // of the exception message.
                val error = Error(errorMessage)

                // LiveDataにエラーデータをセットする
                val state = State.Failed(error)
                // Posting Failed lets the UI react to network errors instead of waiting on an
                // unchanged state.
                viewModel.state.postValue(state)
            }
        }
    }

    /**
     * Runs in viewModelScope, so leaving the view model cancels the request; the Job is returned
     * for earlier cancellation.
     */
    companion object {
        /** Java: OtherPackageDestinationCoroutine.launchOtherPackageDestinationCoroutine(vm). */
        @JvmStatic
        fun launchOtherPackageDestinationCoroutine(viewModel: RegistrationDeniedViewModel): Job =
            viewModel.viewModelScope.launch { OtherPackageDestinationCoroutine(viewModel)() }
    }
}
