/*
 * Observes ProvisionalSearchFragment's LiveData in one of two modes chosen by type. Mode 0 follows
 * the search request and toggles MainActivity's progress indicator. On success or failure it also
 * ends the swipe-refresh animation, and a failure opens an AlertDialogFragment. Any other type
 * follows a user action whose success carries a model; a BlockResult resets the view model's
 * paging and reruns provisionalSearch.
 */
package app.ui

import androidx.lifecycle.Observer
import com.telvevex.unison.service.model.BlockResult
import com.telvevex.unison.service.model.State
import com.telvevex.unison.view.ui.MainActivity
import app.dialog.AlertDialogFragment

class ProvisionalSearchObserver(val fragment: ProvisionalSearchFragment, val type:Int):Observer<Any?>{
    override fun onChanged(t: Any?) {
        when(type){
            0 ->{
                val state = t as State?
                if (state is State.Loading) {
                    (fragment.activity as MainActivity).showProgress()
                } else if (state is State.Success) {
                    (fragment.activity as MainActivity).hideProgress()
                    // Loading leaves the pull-to-refresh spinner running, so it is stopped only
                    // once the request ends.
                    fragment.binding.swipeRefresh.setRefreshing(false)
                } else if (state is State.Failed) {
                    (fragment.activity as MainActivity).hideProgress()
                    fragment.binding.swipeRefresh.setRefreshing(false)
                    AlertDialogFragment.newInstance(state).show(fragment.parentFragmentManager, "")
                }
            }
            else ->{
                // Here only State.SuccessModel counts as success, and a plain State.Success on
                // this source matches no branch.
                val state = t as State?
                if (state is State.Loading) {
                    (fragment.activity as MainActivity).showProgress()
                } else if (state is State.SuccessModel) {
                    (fragment.activity as MainActivity).hideProgress()
                    // Any other model type only hides the progress indicator.
                    if (state.model is BlockResult) {
                        // After a block, search again from the first page.
                        fragment.searchViewModel.page = 0
                        fragment.searchViewModel.hasReachedEnd = false
                        fragment.searchViewModel.provisionalSearch()
                    }

                } else if (state is State.Failed) {
                    (fragment.activity as MainActivity).hideProgress()
                    AlertDialogFragment.newInstance(state).show(fragment.parentFragmentManager, "")
                }
            }
        }

    }
}
