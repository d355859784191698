/*
 * Requests the list of apps for the self-package destination and publishes the result to
 * RegistrationDeniedViewModel.state. On the IO dispatcher, Fetch reads the device's ANDROID_ID and
 * the app's own package name, sends both with the integer argument to inspectSelfTransition, and
 * parses the body into lines of tab-separated columns. Rows with at least two columns become
 * IntroduceApplication entries, posted as State.SuccessModel even if none qualify. An exception
 * from the ID read or the call posts State.Failed with the network error string. Java callers
 * start it through launchSelfPackageDestinationCoroutine.
 */
package app.viewmodel

import android.provider.Settings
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
class SelfPackageDestinationCoroutine(private val viewModel: RegistrationDeniedViewModel) {
    /**
     * 自パッケージ遷移先のAPIを呼び出して [IntroduceApplications] を取得します。
     */
    suspend operator fun invoke() {
        // Keeps the settings lookup and network request off the caller's thread until Fetch
        // returns.
        withContext(Dispatchers.IO) {
            Fetch(this, viewModel)()
        }
    }

    /**
     * 自パッケージ遷移先のAPIを呼び出して [IntroduceApplications] を取得します。
     */
    private class Fetch(
        private val scope: CoroutineScope,
        private val viewModel: RegistrationDeniedViewModel
    ) {
        /**
         * 自パッケージ遷移先のAPIを呼び出して [IntroduceApplications] を取得します。
         */
        suspend operator fun invoke() {
            // The ANDROID_ID lookup sits inside runCatching too, so an exception from it produces
            // the same Failed state as a network error.
            runCatching {
                // ANDROIDのID取得
                var androidId = Settings.Secure.getString(
                    viewModel.myApplication.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                // Settings.Secure.getString returns String?, so null is replaced with "" and the
                // request always gets a non-null ID.
                if (androidId == null) androidId = ""
                // 自パッケージ名
                val packageName = viewModel.myApplication.packageName
                // API呼び出し
                viewModel.apiRepository.inspectSelfTransition(1, androidId, packageName)
            }.onSuccess { response ->
                // レスポンスボディを取得
                val body: String? = response.body()

                // ボディの行毎リスト
                val rows = ArrayList<List<String>>()

                // The isEmpty check rejects null and "", and the null comparison gives the smart
                // cast that split needs.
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
                // A body whose first cell is "FAILED", or no rows at all, still ends in
                // SuccessModel with an empty list.
                if (rows.isNotEmpty() && rows[0][0] != "FAILED") {
                    // Example: ["App", "link", "thumb"] gives all three fields, ["App", "link"]
                    // gives an empty thumbnail, and a one-column row is dropped.
                    rows.forEach { row ->
                        if (row.size < 2) return@forEach
                        // アプリ名
                        val shopName = row[0].trim()
                        // Only trimmed, with no URL validation.
                        val linkURL = row[1].trim()
                        // 画像URL
                        val thumbnailURL = if (row.size > 2) row[2].trim() else ""
                        // データモデルに追加
                        applicationList.add(IntroduceApplication(shopName, linkURL, thumbnailURL))
                    }
                }

                // LiveDataにモデル値をセットする
                val state = State.SuccessModel(IntroduceApplications(applicationList))
                // Posting SuccessModel marks the request as finished whether or not any entries
                // were found.
                viewModel.state.postValue(state)
            }.onFailure {
                // Reached only when an exception is thrown; a "FAILED" response body does not come
                // here.
                Log.e("${RegistrationDeniedViewModel.LOG_TAG} getSelfPackageDestination", "onFailure ${it.message}")
                // エラーメッセージ作成
                val errorMessage = viewModel.myApplication.getString(R.string.error_network)
                // The message shown is always the error_network resource, not the exception text.
                val error = Error(errorMessage)

                // LiveDataにエラーデータをセットする
                val state = State.Failed(error)
                // Failed replaces any earlier state so observers can show the error.
                viewModel.state.postValue(state)
            }
        }
    }

    /**
     * Tied to viewModelScope, so clearing the view model cancels the work; the returned Job allows
     * cancelling sooner.
     */
    companion object {
        /** Java: SelfPackageDestinationCoroutine.launchSelfPackageDestinationCoroutine(vm). */
        @JvmStatic
        fun launchSelfPackageDestinationCoroutine(viewModel: RegistrationDeniedViewModel): Job =
            viewModel.viewModelScope.launch { SelfPackageDestinationCoroutine(viewModel)() }
    }
}
