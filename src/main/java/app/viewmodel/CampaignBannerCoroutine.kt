/*
 * Fetches the campaign banner URL and publishes it to the view model's campaignBanner. invoke
 * switches to the IO dispatcher, and the inner Fetch reads the one-time key from preferences,
 * calls the banner API and checks the parsed body. A usable URL is posted only when the body has
 * exactly two entries and the first is "SUCCESS"; in every other case an empty string is posted.
 */
package app.viewmodel

import android.util.Log
import android.webkit.URLUtil
import app.support.splitTabRows as parseTabRows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [MainViewModel] のAPI呼び出しコルーチン。
 */
class CampaignBannerCoroutine(private val viewModel: MainViewModel) {
    /**
     * キャンペーン広告バナーのURLを取得します。
     */
    suspend operator fun invoke() {
        // Runs the preference read and network call off the caller's thread; invoke suspends until
        // Fetch has finished.
        withContext(Dispatchers.IO) {
            Fetch(this, viewModel)()
        }
    }

    private class Fetch(
        private val scope: CoroutineScope,
        private val viewModel: MainViewModel
    ) {
        suspend operator fun invoke() {
            // Only the key read and API call are inside runCatching, so their exceptions go to
            // onFailure and the parsing in onSuccess is not wrapped.
            runCatching {
                // ワンタイムキー
                val otp = viewModel.preferenceRepository.getPreferenceString(viewModel.application, "ONETIME_KEY")
                // API呼び出し
                viewModel.apiRepository.getCampaignBanner(otp)
            }.onSuccess {
                // レスポンスボディを取得
                val body: String? = it.body()

                // タブ区切りに分割
                val array = body.parseTabRows()

                // 2カラムかつ先頭がSUCCESSで有効なURL
                val url = if (array.size == 2 && array[0] == "SUCCESS" && URLUtil.isValidUrl(array[1])) {
                    // URL
                    array[1]
                } else {
                    // URLエラー
                    ""
                }

                // バナーURLを保存
                viewModel.campaignBanner.postValue(url)
            }.onFailure {
                // A failed call is only logged, so campaignBanner keeps its previous value.
                Log.e("${MainViewModel.TAG} getCampaignBanner", it.message.toString())
            }
        }
    }
}
