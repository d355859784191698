/*
 * Runs getArticleRequestCoroutine on Dispatchers.IO, suspending the caller until it has posted its
 * state.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ArticleViewModel.getArticleCoroutine(articleId: Int) {
    withContext(Dispatchers.IO) {
        getArticleRequestCoroutine(articleId)
    }
}
