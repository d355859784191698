/*
 * Runs addFavoriteRequestCoroutine on Dispatchers.IO, suspending the caller until it completes.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserViewModel.addFavoriteCoroutine(articleId: Int) {
    withContext(Dispatchers.IO) {
        addFavoriteRequestCoroutine(articleId)
    }
}
