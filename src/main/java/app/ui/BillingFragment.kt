/*
 * Shows purchasable products in a RecyclerView and passes a tapped product's id to the hosting
 * MainActivity to start a purchase. onCreateView builds the binding and adapter. onViewCreated
 * then connects LiveData from two activity-scoped view models to that adapter and starts the data
 * loads and a purchase query. The host is cast to MainActivity without any check.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ProductBannerAdapter
import app.binding.FragmentBillingBinding
import app.viewmodel.BillingViewModel
import app.viewmodel.LoginUserViewModel
import com.telvevex.unison.MyApplication
import com.telvevex.unison.R
import com.telvevex.unison.service.model.ProductId
import com.telvevex.unison.view.ui.MainActivity

class BillingFragment : Fragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * product list.
     */
    private val billingViewModel: BillingViewModel by activityViewModels()

    private val loginUserViewModel: LoginUserViewModel by activityViewModels()

    /**
     * Created in onCreateView and only read afterwards, through safe calls in the observers.
     */
    private var purchaseListener: ProductBannerAdapter? = null

    lateinit var binding: FragmentBillingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_billing, container, false)
        binding.fragment = this

        (activity as MainActivity).updateNaviIcons(4)
        (activity as MainActivity).setWebVisible(true)

        // Clicking a product starts the purchase flow in the hosting activity.
        purchaseListener = object : ProductBannerAdapter() {
            override fun onProductClick(productId: ProductId) =
                (requireActivity() as MainActivity).launchBillingFlow(productId.productId)
        }
        binding.recyclerView.adapter = purchaseListener

        // A [LinearLayoutManager] is responsible for measuring and positioning item views.
        // It extends [RecyclerView.LayoutManager].
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)

        val myApplication = requireActivity().application as MyApplication
        //만약 액세서블 체크가 true 라면 화면에 없에버린다.
        if (myApplication.isAccessible)
            binding.recyclerView.visibility = View.GONE

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observers are registered before the loads below are requested. viewLifecycleOwner
        // removes them when the view is destroyed. A null list is ignored, so the rows already
        // shown stay.
        billingViewModel.productIdsLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                purchaseListener?.products = it
                purchaseListener?.notifyDataSetChanged()
            }
        })
        loginUserViewModel.userLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Rebinds every row whenever non-null user data arrives, without changing the
                // product list.
                purchaseListener?.notifyDataSetChanged()
            }
        })
        loginUserViewModel.userLiveData.observe(viewLifecycleOwner, ScreenObserver(1, this))
        billingViewModel.getProductIds()
        loginUserViewModel.loadLoginUserData()
        val activity = requireActivity() as MainActivity
        val billingClientLifecycle = activity.billingClientLifecycle
        // Uses the activity's billing client, so the purchase query is not tied to this fragment's
        // lifecycle.
        billingClientLifecycle.queryPurchases()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
