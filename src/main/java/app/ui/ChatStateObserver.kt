/*
 * Observes chat-screen LiveData values and applies each one to the given MessageFragment, choosing
 * the handling by the mode it was built with. Two of the modes follow the same loading pattern: a
 * Loading state shows the activity's progress indicator, and a success or failure state hides it
 * before acting. In the message-id branch, a MessageId result stores the conversation id on the
 * fragment and then starts a user lookup. When a User arrives in the user branch, the message list
 * is reset and reloaded for any known conversation. All branches read and write fragment state
 * (user, userId, messageId, pending fields), so the action results rely on `user` having been set
 * by an earlier User result.
 */
package app.ui

import androidx.lifecycle.Observer
import com.telvevex.unison.R
import app.viewmodel.PointViewModel
import app.viewmodel.SearchViewModel
import com.telvevex.unison.service.model.BlockResult
import com.telvevex.unison.service.model.FavoriteResult
import com.telvevex.unison.service.model.MessageId
import com.telvevex.unison.service.model.MessageUnlimitedResult
import com.telvevex.unison.service.model.ReportResult
import com.telvevex.unison.service.model.SendMessageResult
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.model.User
import app.dialog.AlertDialogFragment
import com.telvevex.unison.view.ui.MainActivity

// mode 0: user/action results, mode 1: message id and send results, otherwise: selected option index
class ChatStateObserver(
    private val fragment: MessageFragment,
    private val mode: Int
) : Observer<Any?> {
    /**
     * The value is cast to the type the mode expects, so each observer instance must only be
     * attached to a source emitting that type. A mismatched type throws a ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                // A null value, or any state other than Loading, SuccessModel or Failed, falls
                // through to `else` and changes nothing.
                val state = value as State?
                fragment.apply {
                    when (state) {
                        is State.Loading -> (activity as MainActivity).showProgress()
                        is State.SuccessModel -> {
                            (activity as MainActivity).hideProgress()
                            // Success models not listed below are ignored after the progress
                            // indicator is hidden.
                            when (val data = state.model) {
                                is User -> {
                                    // Storing the partner first matters, because the later result
                                    // branches update flags on this same `user` object.
                                    user = state.model as User
                                    (actionViewModel.value as PointViewModel).getActionPoint(
                                        type = 14,
                                        targetUserId = user.userId
                                    )
                                    (actionViewModel.value as PointViewModel).getActionPoint(
                                        type = 9,
                                        targetUserId = user.userId
                                    )
                                    // The partner is set and the old thread is dropped before any
                                    // reload, so messages from a previous partner never mix with
                                    // the new ones.
                                    messageAdapter.setPartnerUser(user)
                                    messageAdapter.clearMessages()
                                    messageViewModel.resetMessagesPageState()
                                    // A messageId of 0 means there is no conversation yet, so
                                    // nothing is fetched and the list stays empty.
                                    if (messageId > 0) {
                                        (activity as MainActivity).showProgress()
                                        messageViewModel.getMessages(messageId)
                                    }
                                }
                                is MessageUnlimitedResult -> {
                                    // Only the local user object is updated, which lets later
                                    // checks on this screen see the new status without a reload.
                                    user.isUnlimited = true
                                    AlertDialogFragment.newInstance(
                                        getString(R.string.dialog_message_unlimited_result)
                                    ).show(parentFragmentManager, "")
                                }
                                is FavoriteResult -> {
                                    // A FavoriteResult with neither isAdd nor isRemove set changes
                                    // nothing and shows no dialog.
                                    if (data.isAdd) {
                                        user.isFavorite = true
                                        AlertDialogFragment.newInstance(
                                            getString(R.string.dialog_add_favorite_result)
                                        ).show(parentFragmentManager, "")
                                    } else if (data.isRemove) {
                                        user.isFavorite = false
                                        AlertDialogFragment.newInstance(
                                            getString(R.string.dialog_remove_favorite_result)
                                        ).show(parentFragmentManager, "")
                                    }
                                }
                                is ReportResult -> {
                                    user.isReport = true
                                    AlertDialogFragment.newInstance(
                                        getString(R.string.dialog_report_result)
                                    ).show(parentFragmentManager, "")
                                }
                                is BlockResult -> {
                                    (searchViewModel.value as SearchViewModel).removeUser(user)
                                    AlertDialogFragment.newInstance(
                                        getString(R.string.dialog_block_result)
                                    ).show(parentFragmentManager, "")
                                    // The blocked user is first removed from the search list, and
                                    // then the chat screen is left.
                                    navigateBack()
                                }
                                else -> Unit
                            }
                        }
                        is State.Failed -> {
                            (activity as MainActivity).hideProgress()
                            // Point errors use the activity's dedicated dialog, while other errors
                            // show their message text in a plain alert.
                            if (state.error.isPointError) {
                                (activity as MainActivity) .showNotEnoughPointDialog()
                            } else {
                                AlertDialogFragment.newInstance(
                                    state.error.message
                                ).show(parentFragmentManager, "")
                            }
                        }
                        else -> Unit
                    }
                }
            }
            1 -> {
                val state = value as State?
                fragment.apply {
                    when (state) {
                        is State.Loading -> (activity as MainActivity).showProgress()
                        is State.SuccessModel -> {
                            (activity as MainActivity).hideProgress()
                            // This `when` has no `else`, so any other model only hides the
                            // progress indicator.
                            when (state.model) {
                                is MessageId -> {
                                    // The fragment property is assigned first, and the local
                                    // copies below then read the updated value.
                                    messageId = (state.model as MessageId).messageId
                                    val vm = getUserViewModel()
                                    val userId = userId
                                    val messageId = messageId
                                    // The partner's id is resolved from the conversation only when
                                    // no user id is known. For example, userId 0 with messageId 42
                                    // calls getMessageUserId(42), while userId 7 calls
                                    // getUserData(7) whatever the message id is.
                                    if (userId == 0 && messageId > 0) {
                                        vm.getMessageUserId(messageId)
                                    } else {
                                        vm.getUserData(userId)
                                    }
                                }
                                is SendMessageResult -> {
                                    // After a successful send, the input and the pending report
                                    // fields are cleared so they are not reused by the next send.
                                    binding.searchInput.text.clear()
                                    pendingReason = ""
                                    pendingDetails = ""
                                    // A zero message id means no conversation existed yet, so its
                                    // new id is fetched first; otherwise the thread is cleared and
                                    // reloaded from the first page.
                                    if (messageId == 0) {
                                        messageViewModel.getMessageId(userId)
                                    } else {
                                        messageAdapter.clearMessages()
                                        messageViewModel.resetMessagesPageState()
                                        messageViewModel.getMessages(messageId)
                                    }
                                }
                            }
                        }
                        is State.Failed -> {
                            (activity as MainActivity).hideProgress()
                            if (state.error.isPointError) {
                                (activity as MainActivity).showNotEnoughPointDialog()
                            } else {
                                AlertDialogFragment.newInstance(state.error.message).show(parentFragmentManager, "")
                            }
                        }
                        else -> Unit
                    }
                }
            }
            else -> {
                // A null index is stored as -1.
                val index = value as Int?
                fragment.pendingOptionIndex = index ?: -1
            }
        }
    }
}
