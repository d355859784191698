/*
 * Shows provisional-search results as a user grid, or, when the login user view model reports
 * registration code two, replaces itself in R.id.container with SearchThumbnailFragment and builds
 * no grid. In the grid branch, tapping a user stores it in user and opens a radio menu dialog. The
 * results of that dialog and of the register confirmation come back through the
 * "KEY_REGISTER_OR_BLOCK" and "KEY_REGISTER" listeners set in onCreateView. Paging state lives in
 * the activity-scoped search view model: scrolling raises its page and calls provisionalSearch,
 * and onViewCreated starts the first search only when no users are loaded yet.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.SearchThumbnailAdapter
import app.binding.FragmentProvisionalSearchThumbnailBinding
import app.dialog.ConfirmDialog as DeleteConfirmDialog
import ui.dialog.RadioDialogFragment.Factory as SelectMenuDialog
import app.ui.EndlessScrollListener
import app.ui.ProvisionalSearchObserver as ProvisionalObserver
import app.viewmodel.LoginUserViewModel
import app.viewmodel.ProvisionalSearchViewModel
import app.viewmodel.UserViewModel
import com.telvevex.unison.R
import com.telvevex.unison.service.model.SerializableMap
import com.telvevex.unison.service.model.User
import com.telvevex.unison.view.ui.MainActivity

/**
 * 仮検索の結果をサムネイル一覧で表示するフラグメント
 */
class ProvisionalSearchFragment : Fragment() {
    lateinit var binding: FragmentProvisionalSearchThumbnailBinding
    /**
     * Assigned only in the unregistered branch of onCreateView, so it stays uninitialized after
     * the SearchThumbnailFragment swap.
     */
    lateinit var userAdapter: SearchThumbnailAdapter
    /**
     * Activity-scoped, so the page, the loading and end flags and the loaded users outlive this
     * fragment's view and fragment instance.
     */
    val searchViewModel: ProvisionalSearchViewModel by activityViewModels()
    val loginUserViewModel: LoginUserViewModel by activityViewModels()
    /**
     * Scoped to this fragment through ownerProducer, so its actionState does not outlive the
     * fragment.
     */
    val profileViewModel: UserViewModel by viewModels(
        ownerProducer = { this }
    )
    /**
     * Holds the user from the most recent tap and starts as an empty User().
     */
    var user: User = User()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // サムネイル用のレイアウトをインフレートする
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_provisional_search_thumbnail, container, false
        )
        // レイアウトにビューモデルをバインドする
        binding.viewModel = this
        // ナビゲーションアイコンの更新
        (activity as MainActivity).apply {
            updateNaviIcons(3)
            setWebVisible(true)
        }
        // 登録 or ブロックユーザーの結果コールバックを設定
        setFragmentResultListener(
            "KEY_REGISTER_OR_BLOCK", DialogResultHandler(this)
        )
        // 登録の結果コールバックを設定
        setFragmentResultListener(
            "KEY_REGISTER", OpenMyProfileListener(this)
        )
        // 登録済みユーザーの場合
        if (loginUserViewModel.isRegistCodeTwo()) {
            // Replaced without addToBackStack, so pressing back does not return to this fragment.
            val fragment = SearchThumbnailFragment()
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment)
            transaction.commit()
            // 未登録ユーザーの場合
        } else {
            // RecyclerView にアダプターをセットする
            userAdapter = object : SearchThumbnailAdapter() {
                override fun onUserClick(user: User) {
                    // Stored before the dialog opens so the user is already known when the
                    // "KEY_REGISTER_OR_BLOCK" result arrives.
                    this@ProvisionalSearchFragment.user = user
                    val message = getString(R.string.dialog_register_or_block)
                    val dialog = SelectMenuDialog.newInstance(
                        "KEY_REGISTER_OR_BLOCK", message, SerializableMap(menuItems, 1)
                    )
                    dialog.show(parentFragmentManager, "")
                }
            }

            binding.recyclerView.adapter = userAdapter
            val layoutManager = GridLayoutManager(
                context, DEFAULT_GRID_SPAN_COUNT
            )
            binding.recyclerView.layoutManager = layoutManager
            // リサイクラービュー描画のサイズがConstantになる場合は指定
            binding.recyclerView.setHasFixedSize(true)
            // リサイクラービューのスクロールリスナーの追加
            binding.recyclerView.addOnScrollListener(object :
                EndlessScrollListener(layoutManager) {
                // The guard blocks a second request while one is loading or after the last page;
                // page is raised before provisionalSearch runs, e.g. 1 becomes 2.
                override fun onLoadMore() {
                    // 末尾に達しておらず、読み込み中でもない場合は次のページを取得
                    if (!searchViewModel.hasReachedEnd && !searchViewModel.isLoading) {
                        searchViewModel.page++
                        searchViewModel.provisionalSearch()
                    }
                }
            })
            // SwipeRefresh の設定
            binding.swipeRefresh.setOnRefreshListener(
                MultiCallback(5, this)
            )
        }
        // Returned in both branches, so onViewCreated still runs after the SearchThumbnailFragment
        // replacement is committed.
        return binding.root
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are dropped when the view is destroyed and
     * added again on the next onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 仮登録検索の状態の監視
        searchViewModel.stateLiveData.observe(
            viewLifecycleOwner,
            ProvisionalObserver(this, 0)
        )
        // ユーザー一覧の監視
        searchViewModel.usersLiveData.observe(
            viewLifecycleOwner,
            EventObserver(11, this)
        )
        // プロフィール作成(ユーザー登録)の結果の監視
        profileViewModel.actionState.observe(
            viewLifecycleOwner,
            ProvisionalObserver(this, 1)
        )
        // Because the list is activity-scoped, a recreated view reuses already loaded users
        // instead of fetching again; a null or empty list triggers a fresh search.
        if (searchViewModel.usersLiveData.value.isNullOrEmpty()) {
            searchViewModel.provisionalSearch()
        }
    }

    /**
     * The request key must match the "KEY_REGISTER" listener registered in onCreateView, or the
     * confirmation result is never received.
     */
    fun showRegisterDialog() {
        val message = getString(R.string.dialog_register)
        val dialog = DeleteConfirmDialog.newInstance(
            "KEY_REGISTER", message
        )
        dialog.show(parentFragmentManager, "")
    }

    companion object {
        @JvmField
        val TAG: String = ProvisionalSearchFragment::class.java.simpleName
        /**
         * One user per row, as in the other user grids (search thumbnails, footprints).
         */
        const val DEFAULT_GRID_SPAN_COUNT = 1
        /**
         * Keys are the option ids handed to the radio dialog through SerializableMap.
         */
        val menuItems = mapOf(
            1 to "プロフィール作成",
            2 to "このお相手をブロックする"
        )

        /**
         * Adds to the back stack under TAG, so back returns from MyProfileFragment to this screen.
         */
        @JvmStatic
        fun replaceContent(fragment: ProvisionalSearchFragment) {
            val transaction = fragment.parentFragmentManager.beginTransaction()
            transaction.replace(R.id.container, MyProfileFragment())
            transaction.addToBackStack(TAG)
            transaction.commit()
        }
    }
}
