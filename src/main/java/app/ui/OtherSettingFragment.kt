/*
 * Shows a settings screen with two location switches, each drawn as an on or off image from a
 * stored boolean preference. The fragment inflates its data-binding layout, binds itself as the
 * layout's model and, once binding exists, reads both preferences through the view model's
 * preference repository to set the images and public fields. The view model is created lazily in
 * the fragment's own store. After the view is created, the view model's state holder is observed
 * for the lifetime of the view.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.binding.FragmentOtherSettingBinding
import app.viewmodel.MyUserViewModel
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity

class OtherSettingFragment : Fragment() {
    /**
     * The owner is this fragment, so the view model is kept in the fragment's store, not the
     * activity's.
     */
    private val viewModelStoreOwner: ViewModelStoreOwner by lazy {
        this
    }
    /**
     * androidx Fragment implements HasDefaultViewModelProviderFactory, so the first branch of each
     * producer is the one taken here.
     */
    private val myUserViewModel: MyUserViewModel by ViewModelLazy(MyUserViewModel::class, {
        viewModelStoreOwner.viewModelStore
    }, extrasProducer = {
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            (viewModelStoreOwner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }, factoryProducer = {
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            (viewModelStoreOwner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
        } else {
            defaultViewModelProviderFactory
        }
    })

    /**
     * Plain fields so layout expressions and Java can read them; updateSwitchImages rewrites both.
     */
    @JvmField
    var userOpenLocation = false
    @JvmField
    var userFixedLocation = false
    /**
     * Reading this before onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentOtherSettingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_other_setting, container, false)
        binding.model = this
        (activity as MainActivity).hideWebView()
        // Runs only after binding is assigned, so each new view starts from the stored
        // preferences.
        this.updateSwitchImages()
        return binding.root
    }

    fun updateSwitchImages() {
        val userViewModel: MyUserViewModel = this.getViewModel()
        val preferenceRepository = userViewModel.preferenceRepository
        val contextApplication = userViewModel.application
        // The contains check sets the default for a key that was never stored: no
        // USER_OPEN_LOCATION gives true and the right image slide_on.
        userOpenLocation = if (
                preferenceRepository.contains(contextApplication, "USER_OPEN_LOCATION")
            ) {
                    preferenceRepository.getPreferenceBoolean(contextApplication, "USER_OPEN_LOCATION")
                } else {
                    true
                }
        if (userOpenLocation) {
            binding.rightImage.setImageResource(R.drawable.slide_on)
        } else {
            binding.rightImage.setImageResource(R.drawable.slide_off)
        }
        // Here the default is false: no USER_FIXED_LOCATION gives the left image slide_off.
        userFixedLocation = if (
                preferenceRepository.contains(contextApplication, "USER_FIXED_LOCATION")
            ) {
                preferenceRepository.getPreferenceBoolean(contextApplication, "USER_FIXED_LOCATION")
            } else {
                false
            }
        if (userFixedLocation) {
            binding.leftImage.setImageResource(R.drawable.slide_on)
        } else {
            binding.leftImage.setImageResource(R.drawable.slide_off)
        }
    }

    fun getViewModel(): MyUserViewModel {
        return myUserViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses viewLifecycleOwner, so the observer is dropped when the view is destroyed even
        // while the fragment lives on.
        getViewModel().stateHolder.observe(
            viewLifecycleOwner,
            EventObserver(10, this)
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
