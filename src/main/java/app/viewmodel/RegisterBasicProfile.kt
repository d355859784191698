package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.support.splitTabRows
import app.ui.Logger as LogUtil
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.ModifyUserResult
import com.telvevex.unison.service.model.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Unlike the other requests, this sets no Loading state and does not check for a request already
 * in flight, so repeated calls each launch a request.
 */
fun MyUserViewModel.registerBasicProfile(
    displayName: String,
    displayKana: String,
    birth: String
) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            val request = runCatching {
                val onetimeKey =
                    preferenceRepository.getPreferenceString(
                        myApplication,
                        "ONETIME_KEY"
                    )

                // Country is always "JP", and both coordinate fields are sent as the text "0.0".
                apiRepository.regist(
                    onetimeKey,
                    displayName,
                    displayKana,
                    "JP",
                    birth,
                    "0.0",
                    "0.0"
                )
            }


            if (request.isSuccess) {
                val responseText = request.getOrThrow().body()

                splitTabRows(responseText).let { r ->
                    when {
                        // A successful registration stores code 2, the same value preLoginSucceed
                        // stores when the fourth field is "1".
                        r.isNotEmpty() && r[0] == "SUCCESS" -> {
                            preferenceRepository.setPreference(
                                myApplication, "USER_REGIST_CD", 2
                            )
                            stateHolder.value = State.SuccessModel(
                                ModifyUserResult()
                            )
                        }

                        r.isNotEmpty() && r[0] == "FAILED" ->
                            stateHolder.value = State.Failed(Error(r[1]))

                        else ->
                            stateHolder.value = State.Failed(
                                Error(myApplication.getString(R.string.error_common))
                            )
                    }
                }
            }

            // Network failures are posted to stateLiveData, while server replies above go to
            // stateHolder.
            request.exceptionOrNull()?.let { ex ->
                LogUtil.e(
                    "${MyUserViewModel::class.java.simpleName} registerBasicProfile",
                    "onFailure ${ex.message}"
                )
                stateLiveData.postValue(
                    State.Failed(Error(myApplication.getString(R.string.error_network)))
                )
            }
        }
    }
}
