package app.viewmodel

import android.util.Log
import app.support.splitTabRows
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.ModifyUserResult
import com.telvevex.unison.service.model.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends the profile as multipart text parts and posts one State to state; the first field of the
 * tab-split reply decides success or failure.
 */
suspend fun RegisterViewModel.registerProfileCoroutine(
    introduction: String,
    height: Int,
    prof1: Int,
    prof2: Int,
    prof3: Int,
    picture: MultipartBody.Part?,
) {
    withContext(Dispatchers.IO) {
        // runCatching does not catch what onSuccess throws (a null body is read as empty);
        // those go straight out of onSuccess, not to onFailure.
        runCatching {
            val oneTimeKey = preferenceRepository.getPreferenceString(myApplication, "ONETIME_KEY")

            // prof4 is always sent as "0" from this path.
            var prof4 = "0"

            apiRepository.registProfile(
                oneTimeKey.toRequestBody("text/plain".toMediaTypeOrNull()),
                introduction.toRequestBody("text/plain".toMediaTypeOrNull()),
                height.toString().toRequestBody("text/plain".toMediaTypeOrNull()),
                prof1.toString().toRequestBody("text/plain".toMediaTypeOrNull()),
                prof2.toString().toRequestBody("text/plain".toMediaTypeOrNull()),
                prof3.toString().toRequestBody("text/plain".toMediaTypeOrNull()),
                prof4.toRequestBody("text/plain".toMediaTypeOrNull()),
                null,
                picture,
                null,
            )
        }.onSuccess { apiResponse ->
            val response = splitTabRows(apiResponse.body())

            // Only an exact "SUCCESS" first field counts as success; the result carries a default
            // ModifyUserResult, not data from the reply.
            if (response.isNotEmpty() && response[0] == "SUCCESS") {
                state.postValue(
                    State.SuccessModel(
                        ModifyUserResult()
                    )
                )
            } else if (response.size > 1 && response[0] == "FAILED") {
                // "FAILED" is followed by a message field; a reply of "FAILED" alone takes the
                // generic error below.
                state.postValue(
                    State.Failed(
                        Error(
                            message = response[1]
                        )
                    )
                )
            } else {
                // An empty or unknown reply falls back to the generic error text.
                state.postValue(
                    State.Failed(
                        Error(
                            message = myApplication.getString(R.string.error_common)
                        )
                    )
                )
            }
        }.onFailure { e ->
            val tag = "g0 registerDetailedProfile"
            Log.e(tag, "onFailure ${e.message}")
            // Any exception in the request maps to the network error message, whatever its cause.
            state.postValue(
                State.Failed(
                    Error(
                        message = myApplication.getString(R.string.error_network)
                    )
                )
            )
        }
    }
}
