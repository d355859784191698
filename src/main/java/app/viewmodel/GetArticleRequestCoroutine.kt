/*
 * Fetches one article with no stored key and posts the result to stateLiveData: the article body
 * on SUCCESS, the server message on FAILED, and error_common or error_network otherwise. Because
 * every path posts, observers get one state per call.
 */
package app.viewmodel

import com.telvevex.unison.R
import com.telvevex.unison.service.model.Article
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.State
import app.support.splitTabRows
import app.ui.Logger as G

suspend fun ArticleViewModel.getArticleRequestCoroutine(articleId: Int) {
    runCatching {
        // The language is fixed to ja, so the same language is requested on every call.
        val language = "ja"
        apiRepository.unAuthGetArticle(language, articleId)
    }.fold(
        onSuccess = {
            val scmsResponse: String? = it.body()
            // 先頭が結果コード、2番目が本文またはエラーメッセージ
            val message = scmsResponse.splitTabRows()
            if (message.isNotEmpty() && message[0] == "SUCCESS") {

                // Only the second element becomes the Article, and anything after it is ignored.
                val mState = State.SuccessModel(Article(message[1]))
                stateLiveData.postValue(mState)

            } else if (message.isNotEmpty() && message[0] == "FAILED") {
                val failedModel = State.Failed(Error(message[1]))
                stateLiveData.postValue(failedModel)
            } else {
                val errorState = myApplication.getString(R.string.error_common)
                val failedModel = State.Failed(Error(errorState))
                stateLiveData.postValue(failedModel)
            }

        },
        onFailure = { e ->
            G.d("${ArticleViewModel::class.java.simpleName} getArticle", "onFailure: ${e.message}")
            val failedModel = State.Failed(Error(myApplication.getString(R.string.error_network)))
            stateLiveData.postValue(failedModel)
        }
    )
}
