/*
 * Shows the footprint list as a one-column grid of users, with the data coming from the
 * activity-scoped UserViewModel. onCreateView builds the binding and adapter and wires up
 * pull-to-refresh. onViewCreated then subscribes to the view model and makes the first
 * getFootprints request. Both the refresh and that first load pass the same sortOrder field.
 * Tapping a user replaces the main container with that user's profile and puts the change on the
 * back stack.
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
import app.binding.FragmentFootprintsThumbnailBinding
import app.viewmodel.UserViewModel
import com.telvevex.unison.R
import com.telvevex.unison.service.model.User
import com.telvevex.unison.view.ui.MainActivity

/** 足あと一覧 サムネイル表示 */
class FootprintsThumbnailFragment : Fragment() {

    /**
     * Shared with the host activity, so loaded footprints outlive this fragment's view and are
     * seen by other fragments of that activity.
     */
    val viewModel: UserViewModel by activityViewModels()
    lateinit var binding: FragmentFootprintsThumbnailBinding
    private var listener: SearchThumbnailAdapter? = null
    /**
     * Passed unchanged to every getFootprints call; visible as a plain Java field.
     */
    @JvmField
    var sortOrder = "desc"

    companion object {
        val TAG: String = FootprintsThumbnailFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_footprints_thumbnail, container, false)
        binding.lifecycleOwner = this
        binding.setModel(this)

        (activity as MainActivity).updateNaviIcons(5)
        (activity as MainActivity).setWebVisible(true)

        // Also serves as the RecyclerView's adapter; the override only adds navigation on a user
        // tap.
        listener = object : SearchThumbnailAdapter() {

            override fun onUserClick(user: User) {
                parentFragmentManager.beginTransaction()
                    .replace(R.id.container, ProfileFragment.newInstance(user))
                    .addToBackStack(TAG)
                    .commit()
            }
        }

        binding.recyclerView.adapter = listener
        // A span count of 1 lays the grid out as a single column.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 1)
        binding.recyclerView.setHasFixedSize(true)

        binding.refreshLayout.setOnRefreshListener {
            viewModel.getFootprints(sortOrder)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The loading and error state shown here is read from favoritesState of the same view
        // model.
        viewModel.favoritesState.observe(viewLifecycleOwner) { screenState ->
            binding.screenState = screenState
        }

        viewModel.footprints.observe(viewLifecycleOwner) { users ->
            listener?.setUsers(users)
            // Each new list redraws every cell at once.
            listener?.notifyDataSetChanged()
        }

        // Loads once per view creation; after that, reloads come only from the pull-to-refresh
        // listener.
        viewModel.getFootprints(sortOrder)
    }
}
