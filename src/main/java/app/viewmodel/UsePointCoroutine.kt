package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The third argument is forwarded as the usage mode of the request, despite its name here.
 */
suspend fun PointViewModel.usePointCoroutine(pointProductId: Int, pointCount: Int, usePointHistoryId: Int) {
    withContext(Dispatchers.IO) {
        usePointRequestCoroutine(pointProductId, pointCount, usePointHistoryId)
    }
}
