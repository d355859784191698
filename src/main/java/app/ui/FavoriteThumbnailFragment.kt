/*
 * Shows the user's favorites as a one-column list and lets a long press remove one after
 * confirmation. A long press stores the user in favorite and opens a confirm dialog, whose result
 * under the request key KEY_REMOVE calls deleteFavorite on the activity-scoped UserViewModel. A
 * successful action whose result is 1 reloads the list, and the view model's LiveData then push
 * progress, errors and the new users back into the screen and its adapter.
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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.SearchThumbnailAdapter
import app.binding.FragmentFavoriteThumbnailBinding
import app.viewmodel.UserViewModel
import com.telvevex.unison.R
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.model.FavoriteResult
import com.telvevex.unison.service.model.User
import com.telvevex.unison.view.ui.MainActivity
import app.dialog.ConfirmDialog
import app.dialog.ErrorDialogFactory as ErrorDialogs

class FavoriteThumbnailFragment : Fragment() {

  /**
   * Scoped to the activity, so this instance and its LiveData are shared with every other fragment
   * of that activity that asks for UserViewModel.
   */
  val viewModel by activityViewModels<UserViewModel>()

  companion object {
    @JvmField
    val TAG = FavoriteThumbnailFragment::class.java.simpleName
  }

  lateinit var binding: FragmentFavoriteThumbnailBinding
  lateinit var searchThumbnailAdapter: SearchThumbnailAdapter

  /**
   * Holds the user picked by the last long press until the dialog answers; in this file the dialog
   * is shown only from the long-click, so the listener reads the user just chosen.
   */
  @JvmField
  var favorite = User()
  /**
   * Never reassigned here, so every reload asks for "desc".
   */
  private var sortOrder: String = "desc"

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_favorite_thumbnail, container, false)
    binding.viewModel = this
    // A result whose KEY_CONFIRM is false or absent is ignored, since getBoolean returns false for
    // a missing key.
    setFragmentResultListener("KEY_REMOVE") { _, result ->
      if (result.getBoolean("KEY_CONFIRM")) {
        viewModel.removeFavorite(
          favorite.userId
        )
      }
    }

    val parentActivity = activity as MainActivity
    parentActivity.hideWebView()

    // デバイスの設定「戻るを押した場合」に実行される処理を追加する
    requireActivity().onBackPressedDispatcher.addCallback(this) {
      // While this fragment is at least started, Back pops every back-stack entry down to and
      // including the one named "MainActivity", not just this fragment's entry.
      parentFragmentManager.popBackStack(
        "MainActivity",
        FragmentManager.POP_BACK_STACK_INCLUSIVE
      )
    }

    searchThumbnailAdapter =
      object : SearchThumbnailAdapter() {
        override fun onUserClick(user: User) {
          val transaction = parentFragmentManager.beginTransaction()
          transaction.replace(R.id.container, ProfileFragment.newInstance(user))
          transaction.addToBackStack(TAG)
          transaction.commit()
        }

        override fun onUserLongClick(user: User): Boolean {
          favorite = user
          ConfirmDialog.newInstance("KEY_REMOVE", getString(R.string.dialog_confirm_remove_favorite)).show(parentFragmentManager, "")
          return true
        }
      }

    binding.recyclerView.adapter = (searchThumbnailAdapter)
    // A span count of 1 lays users out as a single column.
    binding.recyclerView.layoutManager = GridLayoutManager(context, 1)
    binding.recyclerView.setHasFixedSize(true)

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    viewModel.favoritesState.observe(viewLifecycleOwner, Observer {
      when (it) {
        is State.Loading -> {
          (activity as MainActivity).showProgress()
        }
        is State.Success -> {
          (activity as MainActivity).hideProgress()
        }
        is State.Failed -> {
          (activity as MainActivity).hideProgress()
          ErrorDialogs.create(it)
            .show(parentFragmentManager, "")
        }
        else -> {}
      }
    })

    viewModel.actionState.observe(viewLifecycleOwner, Observer {
      when (it) {
        is State.Loading -> {
          (activity as MainActivity).showProgress()
        }
        is State.SuccessModel -> {
          (activity as MainActivity).hideProgress()
          // After a delete, only a removal result refetches the favorites with the same sortOrder;
          // other values leave the list as it is.
          if ((it.model as? FavoriteResult)?.isRemove == true) {
            viewModel.getFavorites(sortOrder)
          }
        }
        is State.Failed -> {
          (activity as MainActivity).hideProgress()
          ErrorDialogs.create(it)
            .show(parentFragmentManager, "")
        }
        else -> {}
      }
    })

    viewModel.favorites.observe(viewLifecycleOwner, Observer {
      // Each new list is handed to the adapter and every row is redrawn.
      searchThumbnailAdapter.setUsers(it)
      searchThumbnailAdapter.notifyDataSetChanged()
    })

    // The first load starts after the observers are attached, so its Loading, Success and Failed
    // states drive the progress indicator and error dialog.
    viewModel.getFavorites(sortOrder)
  }
}
