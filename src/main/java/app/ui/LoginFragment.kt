/*
 * Shows the login screen: it inflates the login layout through data binding and hides the host
 * activity's web view. Once the view exists, it connects the login view model's state and user
 * streams to observers and asks the view model to load the login user data.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.FragmentLoginBinding
import app.viewmodel.LoginUserViewModel
import app.viewmodel.MyUserViewModel
import app.viewmodel.SearchViewModel
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity

class LoginFragment: Fragment() {
    lateinit var binding: FragmentLoginBinding
    /**
     * This view model is scoped to the activity, so other fragments of the same activity share
     * this instance and it outlives this fragment.
     */
    private val loginViewModel: LoginUserViewModel by activityViewModels()
    private val userViewModel: MyUserViewModel by viewModels()
    private val searchViewModel: SearchViewModel by viewModels()

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false)
        binding.onDataChanged()
        val activity: MainActivity? = activity as MainActivity
        activity?.hideWebView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a rebuilt view does not add duplicates.
        loginViewModel.stateLiveData.observe(viewLifecycleOwner, ScreenObserver(8, this))
        loginViewModel.userLiveData.observe(viewLifecycleOwner, EventObserver(6, this))
        // The load starts only after both observers are registered.
        loginViewModel.loadLoginUserData()
    }
}
