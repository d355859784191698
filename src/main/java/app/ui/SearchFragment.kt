/*
 * Lists user search results held in a view model shared with the host activity and opens a user's
 * profile when a row is tapped. onCreateView binds the layout with this fragment, updates
 * MainActivity's navigation icons and web visibility, and wires the list adapter and
 * pull-to-refresh, which re-runs the search. onViewCreated observes the screen state and the
 * results, swapping the adapter contents wholesale on each emission. A search starts on view
 * creation only when no results are held yet. The casts to MainActivity mean the fragment must be
 * hosted there.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.UserSearchAdapter
import app.binding.FragmentSearchListBinding
import app.viewmodel.SearchViewModel
import androidx.lifecycle.Observer as ListObserver
import com.telvevex.unison.R
import com.telvevex.unison.service.model.User
import com.telvevex.unison.view.ui.MainActivity

class SearchFragment : Fragment() {

    companion object {
        /**
         * Used as the back stack entry name when opening a profile.
         */
        private val TAG = SearchFragment::class.java.simpleName
    }

    lateinit var binding: FragmentSearchListBinding
    private lateinit var adapter: UserSearchAdapter
    /**
     * Scoped to the activity, so results outlive this fragment being replaced by ProfileFragment
     * and come back when the user returns.
     */
    val viewModel: SearchViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate<FragmentSearchListBinding>(
                inflater, R.layout.fragment_search_list, container, false
            ).apply {
                this.lifecycleOwner = this@SearchFragment
            }
        // The header buttons (menu, thumbnails, conditions) act through this fragment.
        binding.setViewModel(this)

        (activity as MainActivity).updateNaviIcons(3)
        (activity as MainActivity).setWebVisible(true)

        // An anonymous subclass lets the click handler reach this fragment's
        // parentFragmentManager.
        adapter = object : UserSearchAdapter() {
            override fun onUserClick(user: User) {
                // 他のユーザーのプロフィール
                parentFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.container, ProfileFragment.newInstance(user)
                    )
                    // Keeps the list on the back stack so Back returns to it.
                    addToBackStack(TAG)
                    commit()
                }
            }
        }
        binding.recyclerView.adapter = this.adapter
        // 画面表示のレイアウトをRecyclerViewに設定
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Tells RecyclerView that item changes don't alter its own size.
        binding.recyclerView.setHasFixedSize(true)

        binding.refreshLayout.setOnRefreshListener {
            viewModel.searchList()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.state.observe(viewLifecycleOwner, ScreenObserver(15, this))
        viewModel.searchResults.observe(viewLifecycleOwner, ListObserver { users ->
            adapter.replaceUsers(users)
            // Every row is redrawn because the whole list is swapped at once.
            adapter.notifyDataSetChanged()
        })

        // Null or empty both trigger a search; returning from a profile with five cached users
        // skips it, while an earlier empty result searches again.
        if (viewModel.searchResults.value.isNullOrEmpty()) {
            // 未取得の場合のみ初回データ取得
            viewModel.searchList()
        }
    }
}
