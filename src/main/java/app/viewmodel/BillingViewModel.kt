package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.telvevex.unison.service.model.ProductId
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.repository.ApiRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository
import kotlinx.coroutines.launch

/**
 * Point products and their purchase: the product ids sold, the purchase sent to the server and
 * the informal payment URL.
 */
class BillingViewModel(val myApplication: Application) : AndroidViewModel(myApplication) {

    @JvmField val application: Application = myApplication
    val apiRepository: ApiRepository = ApiRepository.getInstance()
    val preferenceRepository = SharedPreferenceRepository()

    /** Product ids with their banner URLs, from settlements/getProductIds. */
    val productIdsLiveData = MutableLiveData<List<ProductId>>()
    /** Purchase processing: Loading, SuccessModel(PurchaseResult) or Failed. */
    val state = MutableLiveData<State>()
    /** SuccessModel(InformalPaymentUrl). */
    val stateLiveData = MutableLiveData<State>()
    /** True from purchaseProcess until the server answered. */
    var purchasing = false

    fun getProductIds() {
        viewModelScope.launch { getProductIdsCoroutine() }
    }

    fun getInformalPaymentUrl() {
        viewModelScope.launch { getInformalPaymentUrlCoroutine() }
    }

    /** Sends one purchase to the server; a second call while one is being sent is dropped. */
    fun purchaseProcess(purchase: Purchase) {
        if (purchasing) return
        purchasing = true
        state.value = State.Loading
        viewModelScope.launch { purchaseProcessCoroutine(purchase) }
    }

    companion object {
        val TAG: String = BillingViewModel::class.java.simpleName
    }
}
