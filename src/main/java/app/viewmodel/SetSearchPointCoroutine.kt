/*
 * Runs setSearchPointRequestCoroutine on Dispatchers.IO, suspending the caller until searchPoint
 * may have been updated.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PointViewModel.setSearchPointCoroutine() {
    withContext(Dispatchers.IO) {
        setSearchPointRequestCoroutine()
    }
}
