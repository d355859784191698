/*
 * Shows the user search results in a RecyclerView and opens a profile when a user is tapped.
 * `onCreateView` updates the activity's footer icons and WebView bar and refreshes the main view
 * model. It then checks the session: without `isRegistCodeTwo` it swaps itself for
 * `ProvisionalSearchFragment`, and otherwise it wires the adapter, layout manager and
 * pull-to-refresh. `onViewCreated` observes the activity-scoped search state and results, so
 * results survive this fragment being replaced, and it starts a search only when none are held.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.SearchThumbnailAdapter
import app.binding.FragmentSearchThumbnailBinding
import app.input.RefreshActionListener
import app.viewmodel.LoginUserViewModel
import app.viewmodel.SearchViewModel
import com.telvevex.unison.R
import com.telvevex.unison.service.model.User
import com.telvevex.unison.view.ui.MainActivity

class SearchThumbnailFragment : Fragment() {

    lateinit var binding: FragmentSearchThumbnailBinding

    // アダプター
    var clickListener: SearchThumbnailAdapter? = null

    // 検索ViewModel
    val searchViewModel: SearchViewModel by activityViewModels()

    // セッションViewModel
    val sessionViewModel: LoginUserViewModel by activityViewModels()

    companion object {
        // `@JvmField` exposes `TAG` as a plain static field rather than through a getter.
        @JvmField
        val TAG = SearchThumbnailFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_thumbnail,
            container, false)

        binding.lifecycleOwner = this
        binding.setFragment(this)

        // フッターアイコンの変更
        (activity as MainActivity).updateNaviIcons(selectNaviType = 3)

        // WebViewバーの表示
        (activity as MainActivity).setWebVisible(true)

        (activity as MainActivity).mainViewModel.refresh()

        // The adapter, layout manager and refresh listener are set only in the else branch.
        if(!(sessionViewModel.isRegistCodeTwo())) {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.container, ProvisionalSearchFragment())
            transaction.commit()
        }
        else {
            // アダプターにクリックリスナーをセット
            clickListener = object : SearchThumbnailAdapter() {
                override fun onUserClick(user: User) {
                    // プロフィール画面に遷移
                    val transaction = parentFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, ProfileFragment.newInstance(user))
                    // The back-stack entry lets `ProfileFragment.navigateBackOrSearch` pop back to
                    // this list instead of building a new search screen.
                    transaction.addToBackStack(TAG)
                    transaction.commit()
                }
            }
            binding.recyclerView.adapter = clickListener

            // A span count of 1 lays the grid out as a single column.
            val gridLayoutManager = GridLayoutManager(context,1)

            binding.recyclerView.layoutManager = gridLayoutManager
            binding.recyclerView.setHasFixedSize(true)

            // 更新指示されたときの動作
            binding.refreshLayout.setOnRefreshListener(RefreshActionListener(
                4, this
            ))
        }

        return binding.root
    }

    /**
     * Because `searchViewModel` is activity-scoped, results kept from an earlier visit are reused.
     * For example, after returning from a profile the list is non-empty and no new search runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        searchViewModel.state.observe(viewLifecycleOwner, ScreenObserver(16, this))
        searchViewModel.searchResults.observe(viewLifecycleOwner, EventObserver(17, this))

        // 検索結果が空の場合
        if (searchViewModel.searchResults.value.isNullOrEmpty()) {
            // ユーザー検索
            searchViewModel.searchList()
        }
    }
}
