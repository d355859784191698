/*
 * Shows the logged-in user's own profile page from the activity-scoped LoginUserViewModel.
 * onViewCreated registers a single observer on userLiveData and then calls loadLoginUserData. Each
 * emitted user refills the photo, nickname, points, address, age, height, four profile choices and
 * self-introduction. The same emission also sets pageTitle and invalidates the options menu, and
 * it does so even when the user is null.
 */
package app.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.FragmentMyPageBinding
import app.search.SearchOptions
import app.support.getAgeFromBirthday
import app.viewmodel.LoginUserViewModel
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity
import com.bumptech.glide.Glide

class MyPageFragment : Fragment() {

    private val viewModel: LoginUserViewModel by activityViewModels()
    private lateinit var binding: FragmentMyPageBinding
    /**
     * Empty until the first user arrives, and reset to empty when the user or its videoUrl is
     * null.
     */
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
            // A null user clears only pageTitle; the views keep whatever they showed last.
            user ?: return@observe
            // The same fields ProfileObserver shows for another member, read from the LoginUser.
            Glide.with(this).load(if (user.imageUrl.isNotBlank()) Uri.parse(user.imageUrl)
                else if (user.sexCd == 1) R.drawable.no_image_female else R.drawable.no_image_male).into(binding.thumbnail)
            binding.nicknameView.text = user.nickname
            // Groups thousands with the default locale's separator; for example, 12345 becomes
            // 12,345 in an English locale.
            binding.pointView.text = String.format("%,d", user.pointAndCoin)
            binding.addressView.text = user.address
            val age = getAgeFromBirthday(user.birthday)
            // An age of 0 or less leaves the field blank, and a height of 0 or less on the next
            // line does the same.
            binding.ageView.text = if (age > 0) getString(R.string.text_age_value, age) else ""
            binding.heightView.text = if (user.height > 0) getString(R.string.text_height_value, user.height) else ""
            // Each profile code is looked up in its own options map; a code with no entry shows
            // empty text.
            binding.paramView1.text = SearchOptions.timeOfDay[user.profileParam1] ?: ""
            binding.paramView2.text = SearchOptions.hobbies[user.profileParam2] ?: ""
            binding.paramView3.text = SearchOptions.places[user.profileParam3] ?: ""
            binding.paramView4.text = SearchOptions.emptyOptions[user.profileParam4] ?: ""
            binding.selfIntro.text = user.selfIntroduction
        }

        // The observer is registered first, so the loaded user is drawn as soon as it is posted.
        viewModel.loadLoginUserData()
    }
}
