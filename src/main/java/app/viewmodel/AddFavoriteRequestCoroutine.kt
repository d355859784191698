/*
 * Sends the stored ONETIME_KEY value and the article id through registFavorite, then turns the
 * reply into a State posted on actionState. Only exceptions from the key read or the call reach
 * onFailure, which posts error_network.
 */
package app.viewmodel

import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.FavoriteResult
import com.telvevex.unison.service.model.State
import app.support.splitTabRows
import app.ui.Logger as G

suspend fun UserViewModel.addFavoriteRequestCoroutine(articleId: Int) {
    runCatching {
        val apkey = preferenceRepository.getPreferenceString(myApplication, "ONETIME_KEY")
        apiRepository.registFavorite(apkey, articleId)
    }.fold(
        onSuccess = {
            val scmsResponse = it.body()
            val message = scmsResponse.splitTabRows()
            if (message.isNotEmpty() && message[0] == "SUCCESS") {
                // The local actionState shadows the receiver property, so the next line names its
                // target with this@addFavoriteRequestCoroutine.
                val actionState = State.SuccessModel(FavoriteResult(true))
                this@addFavoriteRequestCoroutine.actionState.postValue(actionState)
            } else if (message.isNotEmpty() && message[0] == "FAILED") {
                // A reply split into FAILED and a message carries that second element as the error
                // text.
                val actionState = State.Failed(Error(message[1]))
                this@addFavoriteRequestCoroutine.actionState.postValue(actionState)
            } else {
                // Any other reply, including an empty split result, falls back to the generic
                // error_common string.
                val actionState = State.Failed(Error(myApplication.getString(R.string.error_common)))
                this@addFavoriteRequestCoroutine.actionState.postValue(actionState)
            }
        },
        onFailure = {
            G.d("${UserViewModel::class.java.simpleName} addFavorite", "onFailure: ${it.message}")
            val actionState = State.Failed(Error(myApplication.getString(R.string.error_network)))
            this@addFavoriteRequestCoroutine.actionState.postValue(actionState)
        }
    )
}
