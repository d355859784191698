/*
 * Shows one user's profile, with the `User` passed in through the fragment arguments.
 * `onCreateView` inflates the data-binding layout with this fragment as its model. It also
 * registers result listeners for the report/block flow and reads the user back from the arguments.
 * `onViewCreated` then observes the profile and point view models and reloads the profile by
 * `userId`. It relies on `user` having been set in `onCreateView`. The remaining methods navigate
 * back to search or open the profile image over the current screen.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.binding.FragmentProfileBinding
import app.viewmodel.PointViewModel
import app.viewmodel.SearchViewModel
import app.viewmodel.UserViewModel
import com.telvevex.unison.R
import com.telvevex.unison.service.model.User
import com.telvevex.unison.view.ui.MainActivity
import app.ui.ReportBlockListener as ChooseReportResultListener

class ProfileFragment : Fragment() {

    /**
     * Assigned in `onCreateView`; reading it before then throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var binding: FragmentProfileBinding

    // プロフィールViewModel
    val profileViewModel: UserViewModel by viewModels()

    // ブロックViewModel
    @get:JvmName("blockViewModel")
    val blockViewModel: PointViewModel by viewModels()

    // 検索ViewModel
    val searchViewModel: SearchViewModel by activityViewModels()

    // ユーザー
    lateinit var user: User

    // レポート選択
    var reportChoice = -1

    // ブロック選択
    var blockChoice = -1

    // FragmentProfileBindingImpl's name for blockChoice (the cost of the video, from point slot 7)
    val openChoice: Int get() = blockChoice

    // The callers' name (ProfileObserver, FragmentProfileBindingImpl) for blockViewModel
    fun getBlockViewModel(): PointViewModel = blockViewModel

    companion object {
        val TAG = ProfileFragment::class.java.simpleName

        /**
         * The user is stored under "ARG_USER", and `onCreateView` reads the same key back with
         * `getSerializable`, so both key strings must match.
         */
        fun newInstance(user: User): ProfileFragment {
            val fragment = ProfileFragment()

            val bundle: Bundle = bundleOf(
                "ARG_USER" to user)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `attachToRoot` is false because the fragment manager attaches the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile,
            container, false)

        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = this
        // The buttons (back, menu, photo, video, message, report) act through this fragment.
        binding.setModel(this)

        // フラグメント結果を受け取る
        setFragmentResultListener("KEY_CHOOSE_REPORT_BLOCK", ChooseReportResultListener(this))
        // `setFragmentResultListener` keeps one listener per key, so re-running `onCreateView`
        // replaces these listeners rather than adding duplicates.
        setFragmentResultListener("KEY_REPORT", ProfileReportResultListener(this))
        setFragmentResultListener("KEY_BLOCK", ProfileBlockResultListener(this))

        // WebViewバーの再表示
        (activity as MainActivity).setWebVisible(true)

        // ユーザーを取得する
        user = requireArguments().getSerializable("ARG_USER") as User

        return binding.root
    }

    /**
     * Observers use `viewLifecycleOwner`, so they are dropped when the view is destroyed and
     * re-added each time the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // プロフィールViewModelの監視
        profileViewModel.actionState.observe(viewLifecycleOwner, ProfileObserver(this, 0))

        // ポイントViewModelの監視
        blockViewModel.pointSlot6.observe(viewLifecycleOwner, StateObserver(this, 0))
        blockViewModel.pointSlot7.observe(viewLifecycleOwner, ProfileObserver(this, 1))
        blockViewModel.usePointState.observe(viewLifecycleOwner, StateObserver(this, 1))

        // プロフィールの再検索
        profileViewModel.getUserData(user.userId)
    }

    /**
     * 戻る処理　検索画面に戻る
     */
    fun navigateBackOrSearch() {
        // When opened from the search list, the entry added with `addToBackStack` is popped. With
        // an empty back stack, a new search screen replaces this one instead, without adding a
        // back-stack entry.
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.container, SearchThumbnailFragment())
            transaction.commit()
        }
    }

    /**
     * 画像表示画面に飛ぶ
     */
    fun showProfileImage() {

        // `add` rather than `replace` keeps the profile underneath in `frontContainer`, and the
        // back-stack entry lets Back remove only the image screen.
        val transaction = parentFragmentManager.beginTransaction()
        // ダイアログを表示する
        transaction.add(R.id.frontContainer, ShowImageFragment.newInstance(user.imageUrl))
        transaction.addToBackStack(TAG)
        transaction.commit()
    }
}
