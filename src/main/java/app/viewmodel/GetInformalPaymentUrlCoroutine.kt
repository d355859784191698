package app.viewmodel

import android.util.Log
import app.support.ParcelAndColorUtils
import com.telvevex.unison.service.model.InformalPaymentUrl
import com.telvevex.unison.service.model.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.splitTabRows

suspend fun BillingViewModel.getInformalPaymentUrlCoroutine() {

    withContext(Dispatchers.IO) {
        kotlin.runCatching {
            val onetimeKey: String? = preferenceRepository.getPreferenceString(application, "ONETIME_KEY")
            apiRepository.getInformalPaymentUrl(onetimeKey)
        }.onSuccess { successResult ->
            val responseBody = successResult.body()
            // The body is split into tab-separated fields; a null body throws here, inside
            // onSuccess, so it is not caught by runCatching.
            val urlSplit: List<String> = ParcelAndColorUtils.splitTabRows(responseBody!!)
            if (urlSplit.size >= 2)
                // Only a "SUCCESS" status with a non-blank second field publishes a URL; any other
                // reply is dropped silently.
                if (("SUCCESS" == urlSplit[0]) && !urlSplit[1].isBlank())
                    stateLiveData.postValue(State.SuccessModel(InformalPaymentUrl(urlSplit[1])))
        }.onFailure { throwable ->
            Log.d("${BillingViewModel.TAG} getInformalPaymentUrl", "onFailure: ${throwable.message}")
        }
    }
}
