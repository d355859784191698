/*
 * Sends the stored ONETIME_KEY value with type, gold and targetUserId to usePoint and maps the
 * reply to usePointState. A SUCCESS state carries only the type back.
 */
package app.viewmodel

import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.model.UsePointResult
import app.support.splitTabRows
import app.ui.Logger as G

/**
 * Every branch posts to usePointState, so observers always learn the outcome of one call.
 */
suspend fun PointViewModel.usePointRequestCoroutine(type: Int, gold: Int, targetUserId: Int) {
    // Only exceptions from the key read and the usePoint call reach onFailure, which posts
    // error_common, the same text as an unrecognised reply.
    runCatching {
        val apkey = preferenceRepository.getPreferenceString(myApplication, "ONETIME_KEY")
        apiRepository.usePoint(apkey, type, gold, targetUserId)
    }.fold(
        onSuccess = {
            val scmsResponse =  it.body()
            val message = scmsResponse.splitTabRows()
            if (message.isNotEmpty() && message[0] == "SUCCESS") {
                val mState = State.SuccessModel(UsePointResult(type))
                usePointState.postValue(mState)
            } else if (message.size > 2 && message[0] == "FAILED" && message[2] == "GERROR") {
                usePointState.postValue(State.Failed(Error(message[1], true)))
            } else if (message.isNotEmpty() && message[0] == "FAILED") {
                val mState = State.Failed(Error(message[1]))
                usePointState.postValue(mState)
            } else {
                val mState = State.Failed(Error(myApplication.getString(R.string.error_common)))
                usePointState.postValue(mState)
            }

        },
        onFailure = {
            G.d("${PointViewModel::class.java.simpleName} usePoint", "onFailure: ${it.message}")
            val mState = State.Failed(Error(myApplication.getString(R.string.error_common)))
            usePointState.postValue(mState)
        }
    )
}
