/*
 * Reacts to FavoriteListFragment's LiveData in one of two modes. With a request state, it toggles
 * MainActivity's progress indicator and shows an AlertDialogFragment on failure. Otherwise, it
 * hands the emitted users to the adapter and redraws the list.
 */
package app.ui

import androidx.lifecycle.Observer
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.model.User
import com.telvevex.unison.view.ui.MainActivity
import app.dialog.AlertDialogFragment

// type 0 follows the request state, any other type the favorites list.
class FavoriteObserver(val fragment:FavoriteListFragment, val type:Int): Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(type){
            0 -> {
                // A null state matches no branch, so nothing changes.
                val state = t as State?
                if (state is State.Loading) {
                    (fragment.activity as MainActivity).showProgress()
                } else if (state is State.Success) {
                    (fragment.activity as MainActivity).hideProgress()
                } else if (state is State.Failed) {
                    (fragment.activity as MainActivity).hideProgress()
                    AlertDialogFragment.newInstance(state).show(fragment.parentFragmentManager, "")
                }
            }
            else ->{
                // The unchecked cast assumes this source emits User lists, and a full redraw
                // follows because no finer change notice is given.
                fragment.searchListAdapter.replaceUsers((t as List<*>) as MutableList<User>)
                fragment.searchListAdapter.notifyDataSetChanged()
            }
        }

    }
}
