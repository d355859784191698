/*
 * Lists the user's favorites from the activity-scoped UserViewModel. Tapping a user opens
 * ProfileFragment above this screen. The adapter's accepts callback stores the user in
 * selectedUser and opens a DeleteConfirmDialog whose answer comes back under KEY_REMOVE to
 * FavoriteListRemoveListener. Observers for favoritesState, actionState and favorites are attached in
 * onViewCreated against the view lifecycle, so they are dropped when the view is destroyed.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.UserSearchAdapter
import app.binding.FragmentFavoriteListBinding
import app.viewmodel.UserViewModel
import com.telvevex.unison.R
import com.telvevex.unison.service.model.User
import com.telvevex.unison.view.ui.MainActivity
import app.dialog.ConfirmDialog as DeleteConfirmDialog

class FavoriteListFragment: Fragment() {
    companion object {
        @JvmField
        val TAG = FavoriteListFragment::class.java.simpleName
    }
    lateinit var binding: FragmentFavoriteListBinding

    /**
     * Scoped to the activity, so the same instance is shared with other fragments and outlives
     * this fragment's view.
     */
    val viewModel:UserViewModel by activityViewModels()

    lateinit var searchListAdapter: UserSearchAdapter
    /**
     * Set just before the confirmation dialog opens, so it names the user the answer refers to,
     * and it starts as an empty User.
     */
    var selectedUser:User = User()
    var sortOrder:String = "desc"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<FragmentFavoriteListBinding>(
            inflater,
            R.layout.fragment_favorite_list,
            container,
            false
        )
        binding.viewModel=this;
        // The listener is registered while the view is built, before the dialog can be shown, so
        // its KEY_REMOVE result reaches this fragment.
        setFragmentResultListener("KEY_REMOVE", FavoriteListRemoveListener(this))
        (activity as MainActivity).hideWebView()
        // Back pops the stack up to and including the entry named after MainActivity rather than
        // just this fragment, and the callback is tied to this fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this) {

            parentFragmentManager.popBackStack(
                MainActivity::class.java.simpleName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )

        }
        searchListAdapter  = object :UserSearchAdapter(){
            override fun onUserClick(user: User) {
                // The profile goes on the back stack under TAG, so going back from it returns to
                // this list.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.container, ProfileFragment.newInstance(user))
                    .addToBackStack(TAG)
                    .commit()
            }

            override fun onUserLongClick(user: User): Boolean {
                selectedUser = user
                (DeleteConfirmDialog).newInstance(
                    "KEY_REMOVE",
                    getString(R.string.dialog_confirm_remove_favorite)
                )
                    .show(parentFragmentManager, "")
                return true
            }
        }
        binding.recyclerView.setAdapter(searchListAdapter)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.setLayoutManager(linearLayoutManager)
        binding.recyclerView.setHasFixedSize(true);
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Type 0 follows the request state and type 1 the list, matching FavoriteObserver's type
        // switch.
        viewModel.favoritesState.observe(viewLifecycleOwner, FavoriteObserver(this, 0))
        viewModel.actionState.observe(viewLifecycleOwner, EventObserver(2, this))
        viewModel.favorites.observe(viewLifecycleOwner, FavoriteObserver(this, 1))
    }
}
