/*
 * Shows a pull-to-refresh list of users fetched through the activity-scoped UserViewModel's
 * getFootprints, each row opening that user's profile. The refresh gesture is the only request
 * made here, so until then the list shows whatever footprints the shared view model already holds.
 * The refresh spinner and the activity's progress indicator follow favoritesState, the same state
 * FavoriteThumbnailFragment observes.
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
import androidx.recyclerview.widget.RecyclerView
import app.adapter.UserSearchAdapter
import app.binding.FragmentFootprintsListBinding
import app.viewmodel.UserViewModel
import com.telvevex.unison.R
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.model.User
import com.telvevex.unison.view.ui.MainActivity
import app.dialog.ErrorDialogFactory as ErrorDialogs

class FootprintsListFragment : Fragment() {

  private val viewModel by activityViewModels<UserViewModel>()

  companion object {
    @JvmField
    val TAG = FootprintsListFragment::class.java.simpleName
  }

  lateinit var binding: FragmentFootprintsListBinding
  lateinit var adapter: UserSearchAdapter

  private var sortOrder: String = "desc"

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    binding =
      DataBindingUtil.inflate(inflater, R.layout.fragment_footprints_list, container, false)
    binding.fragment = this

    val parentActivity = activity as MainActivity
    // Unlike the other two screens in this package, this one shows the web view instead of hiding
    // it.
    parentActivity.updateNaviIcons(5)
    parentActivity.setWebVisible(true)

    adapter =
      object : UserSearchAdapter() {
        override fun onUserClick(user: User) {
          val transaction = parentFragmentManager.beginTransaction()
          transaction.replace(R.id.container, ProfileFragment.newInstance(user))
          transaction.addToBackStack(TAG)
          transaction.commit()
        }
      }

    binding.recyclerView.adapter = (adapter)
    binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    binding.recyclerView.setHasFixedSize(true)
    // Each pull passes sortOrder, which stays "desc" since nothing here
    // reassigns it.
    binding.refreshLayout.setOnRefreshListener {
      viewModel.getFootprints(sortOrder)
    }

    return binding.root
  }

  /**
   * Reloads the footprints in the order the pull-to-refresh uses (RefreshActionListener's kind 2).
   */
  fun refresh() {
    viewModel.getFootprints(sortOrder)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    viewModel.favoritesState.observe(viewLifecycleOwner, Observer {
      when (it) {
        is State.Loading -> {
          // The spinner is set on every transition, so Success or Failed always stops the pull
          // animation the gesture started.
          binding.refreshLayout.isRefreshing = true
          (activity as MainActivity).showProgress()
        }
        is State.Success -> {
          binding.refreshLayout.isRefreshing = false
          (activity as MainActivity).hideProgress()
        }
        is State.Failed -> {
          binding.refreshLayout.isRefreshing = false
          (activity as MainActivity).hideProgress()
          ErrorDialogs.create(it)
            .show(parentFragmentManager, "")
        }
        else -> {}
      }
    })

    // Observed with viewLifecycleOwner, so the adapter is fed only while this view exists, and a
    // recreated view receives the latest list again when it re-observes.
    viewModel.footprints.observe(viewLifecycleOwner, Observer {
      adapter.replaceUsers(it)
      adapter.notifyDataSetChanged()
    })
  }
}
