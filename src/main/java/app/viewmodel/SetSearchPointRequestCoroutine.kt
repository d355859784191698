/*
 * Fetches a point value and stores it in searchPoint without posting any state. On any other reply
 * or error the previous value stays, and failures are only logged.
 */
package app.viewmodel

import app.support.isAllDigits
import app.support.splitTabRows
import app.ui.Logger as G

suspend fun PointViewModel.setSearchPointRequestCoroutine() {
    runCatching {
        val oneTimeKey = preferenceRepository.getPreferenceString(myApplication, "ONETIME_KEY")
        apiRepository.getActionPoint(oneTimeKey, 1)
    }.fold(
        onSuccess = {
            val scmsResponse: String? = it.body()
            val message = scmsResponse.splitTabRows()
            // 数値のときだけ取り込む
            if (message.size > 1 && message[0] == "SUCCESS" && message[1].isAllDigits()) {
                // For example, a reply split into SUCCESS and 120 sets searchPoint to 120.
                searchPoint = message[1].toInt()
            }
        },
        onFailure = { e ->
            G.d("${PointViewModel::class.java.simpleName} setSearchPoint", "onFailure: ${e.message}")
        }
    )
}
