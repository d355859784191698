package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.ProfileFragmentBinding
import app.viewmodel.LoginUserViewModel
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity

class MyPageFragment : Fragment() {

    private val viewModel: LoginUserViewModel by activityViewModels()
    private lateinit var binding: ProfileFragmentBinding
    @JvmField
    var pageTitle = ""

    companion object {
        @JvmField
        val TAG: String = MyPageFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_page, container, false)
        binding.lifecycleOwner = this
        binding.setFragment(this)

        (activity as MainActivity).updateNaviIcons(5)
        (activity as MainActivity).setWebVisible(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Each user update stores the video URL as pageTitle and invalidates the options menu, so
        // the menu is rebuilt with the new title.
        viewModel.userLiveData.observe(viewLifecycleOwner) { user ->
            pageTitle = user?.videoUrl ?: ""
            requireActivity().invalidateOptionsMenu()
        }

        // The load starts after the observer is attached, so the first result reaches pageTitle.
        viewModel.loadLoginUserData()
    }
}
