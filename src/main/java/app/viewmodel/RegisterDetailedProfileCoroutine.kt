/*
 * Sends the detailed profile as a multipart request and reports the outcome through stateHolder.
 * The call runs on the IO dispatcher inside runCatching, so a thrown exception becomes the network
 * error state. A returned response is judged by the first row of its body: SUCCESS gives a
 * SuccessModel, FAILED gives a Failed carrying the second row as its message, and anything else
 * gives the common error.
 */
package app.viewmodel

import app.support.splitTabRows
import app.ui.Logger
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.ModifyProfileResult
import com.telvevex.unison.service.model.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun MyUserViewModel.registerDetailedProfileCoroutine(
    introduction: String,
    height: Int,
    prof1: Int,
    prof2: Int,
    prof3: Int,
    prof4: Int,
    picture: MultipartBody.Part?,
    movie: MultipartBody.Part?
) {
    withContext(Dispatchers.IO) {
        runCatching {
            // The one-time key is read from preferences on each call and is sent as the first text
            // part.
            val authKey = preferenceRepository.getPreferenceString(application, "ONETIME_KEY")
            // Every text field, including the key and the numeric choices, is sent as a text/plain
            // part, while picture and movie are passed through as given and may be null.
            val mediaType = "text/plain".toMediaType()
            // Numbers are sent as their decimal text, so a choice of 3 goes as "3", not
            // zero-padded.
            apiRepository.registProfile(
                authKey.toRequestBody(mediaType),
                introduction.toRequestBody(mediaType),
                height.toString().toRequestBody(mediaType),
                prof1.toString().toRequestBody(mediaType),
                prof2.toString().toRequestBody(mediaType),
                prof3.toString().toRequestBody(mediaType),
                prof4.toString().toRequestBody(mediaType),
                null,
                picture,
                movie
            )
        }
            .onSuccess { response ->
                //正常データ
                val results = response.body().splitTabRows()
                // Only the first row decides the outcome, so an empty result or any other first
                // row falls through to the common error below.
                if (results.isNotEmpty() && results[0] == "SUCCESS") {
                    //本登録
                    stateHolder.value =
                        State.SuccessModel(ModifyProfileResult())
                } else if (results.isNotEmpty() && results[0] == "FAILED") {
                    //本登録失敗
                    stateHolder.value = State.Failed(Error(message = results[1]))
                } else {
                    stateHolder.value = State.Failed(
                        Error(
                            message = application.getString(
                                R.string.error_common
                            )
                        )
                    )
                }
            }
            .onFailure { t ->
                Logger.d(tag = "$LOG_ID registerDetailedProfile", message = "onFailure ${t.message}")
                // Reached when reading the key or sending the request throws, so the user sees the
                // network message and the exception text goes only to the log.
                stateHolder.value = State.Failed(
                    Error(
                        message = application.getString(
                            R.string.error_network
                        )
                    )
                )
            }
    }
}
