package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The third argument is the id of the user the points are used on.
 */
suspend fun PointViewModel.usePointCoroutine(type: Int, gold: Int, targetUserId: Int) {
    withContext(Dispatchers.IO) {
        usePointRequestCoroutine(type, gold, targetUserId)
    }
}
