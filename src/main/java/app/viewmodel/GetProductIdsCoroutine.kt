package app.viewmodel

import android.text.TextUtils
import android.util.Log
import app.support.ParcelAndColorUtils
import com.telvevex.unison.service.model.ProductId
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.splitTabRows

suspend fun BillingViewModel.getProductIdsCoroutine() {

    withContext(Dispatchers.IO) {
        kotlin.runCatching {
            val onetimeKey: String? = preferenceRepository.getPreferenceString(application, "ONETIME_KEY")
            apiRepository.getProductIds(onetimeKey)
        }.onSuccess { successResult ->


            val responseBody = successResult.body()

            val productIdList: MutableList<List<String>> = mutableListOf()

            if (!TextUtils.isEmpty(responseBody))
                // Each line becomes one row of tab-separated fields; an empty or null body leaves
                // the list empty and nothing is published.
                responseBody!!.split("\n").forEach { productIdList.add(ParcelAndColorUtils.splitTabRows(it)) }


            // A first field of "FAILED" on the first row means the whole reply is an error, so no
            // ids are published.
            if ((productIdList.isNotEmpty()) && ("FAILED" != productIdList[0][0])) {
                val responseAfterSplit = ArrayList<ProductId>()
                // Every row needs at least two fields, e.g. "id\tprice" gives ProductId("id",
                // "price"); a shorter row throws inside onSuccess.
                productIdList.forEach { responseAfterSplit.add(ProductId(it[0].trim(), it[1].trim())) }
                productIdsLiveData.postValue(responseAfterSplit)
            }

        }.onFailure { throwable ->
            Log.d("${BillingViewModel.TAG} getProductIds", "onFailure: ${throwable.message}")
        }
    }
}

/** Java: GetProductIdsCoroutineKt.launchGetProductIdsCoroutine(vm). */
fun launchGetProductIdsCoroutine(viewModel: BillingViewModel): Job =
    viewModel.viewModelScope.launch { viewModel.getProductIdsCoroutine() }
