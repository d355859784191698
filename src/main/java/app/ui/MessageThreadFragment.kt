/*
 * Lists the user's message threads from the activity-scoped MessageViewModel and routes taps and
 * long presses on them. A tap opens a conversation (type 2) in the main container, or a system
 * message (type 3) over the list in the front container. A long press records the thread in
 * selectedThread and opens a delete dialog. That dialog's answer comes back as a fragment result
 * under one of the KEY_ constants, handled by the listeners registered in onCreateView. A system
 * message id passed through newInstance is shown once on top of the list. The list reloads on
 * refresh, on each view creation and whenever messageIdState leaves Loading.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MessageThreadAdapter
import app.binding.FragmentMessageThreadBinding
import ui.dialog.RadioDialogFragment.Factory as ChooseDeleteDialog
import app.dialog.ConfirmDialog as DeleteConfirmDialog
import app.viewmodel.MessageViewModel
import app.ui.InformationFragment as SystemMessageFragment
import app.ui.RefreshCallback as ShowInformationListener
import com.telvevex.unison.R
import com.telvevex.unison.service.model.MessageThread
import com.telvevex.unison.service.model.SerializableMap
import com.telvevex.unison.service.model.State
import com.telvevex.unison.view.ui.MainActivity

class MessageThreadFragment : Fragment() {

    val viewModel: MessageViewModel by activityViewModels()
    lateinit var binding: FragmentMessageThreadBinding
    /**
     * Set on each long press before a dialog opens, so the chosen thread stays on the fragment
     * while the dialog is shown.
     */
    @JvmField
    var selectedThread = MessageThread()
    /**
     * Assigned in onCreateView; reading it or messageThreadAdapter before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var threadAdapter: MessageThreadAdapter
    // FragmentMessageThreadBindingImpl's name for the list's adapter
    val messageThreadAdapter: MessageThreadAdapter get() = threadAdapter

    companion object {

        @JvmField
        val TAG = MessageThreadFragment::class.java.simpleName
        private const val ARG_SYSTEM_MESSAGE_ID = "ARG_SYSTEM_MESSAGE_ID"
        private const val KEY_CHOOSE_DELETE = "KEY_CHOOSE_DELETE"
        private const val KEY_CONFIRM_DELETE = "KEY_CONFIRM_DELETE"
        private const val KEY_DELETE = "KEY_DELETE"
        private const val KEY_SHOW_INFORMATION = "KEY_SHOW_INFORMATION"
        /**
         * Choices offered in the delete dialog for a type-2 thread, keyed by option number.
         */
        private val deleteOptions = mapOf(
            1 to "選択したメッセージを削除",
            2 to "お気に入り以外を一括削除"
        )

        /**
         * Only a positive id opens a system message when the view is created; 0 or less just shows
         * the list.
         */
        fun newInstance(systemMessageId: Int) = MessageThreadFragment().apply {
            arguments = bundleOf(ARG_SYSTEM_MESSAGE_ID to systemMessageId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message_thread, container, false)
        binding.lifecycleOwner = this
        binding.setViewModel(this)

        // KEY_CHOOSE_DELETE and KEY_DELETE are the request keys handed to the long-press dialogs
        // below, so their results reach these listeners; all four are registered again on every
        // view creation.
        setFragmentResultListener(KEY_CHOOSE_DELETE, ChooseDeleteListener(this))
        setFragmentResultListener(KEY_CONFIRM_DELETE, ConfirmDeleteListener(this))
        setFragmentResultListener(KEY_DELETE, DeleteThreadListener(this))
        setFragmentResultListener(KEY_SHOW_INFORMATION, ShowInformationListener(this))

        (activity as MainActivity).updateNaviIcons(2)
        (activity as MainActivity).setWebVisible(true)

        // システムメッセージ表示
        val systemMessageId = requireArguments().getInt(ARG_SYSTEM_MESSAGE_ID, 0)
        // requireArguments throws if the fragment was built without newInstance; for example,
        // newInstance(5) opens system message 5 here.
        if (systemMessageId > 0) {
            // Used once: a view recreated on return from the back stack opens none again.
            requireArguments().remove(ARG_SYSTEM_MESSAGE_ID)
            // Added rather than replaced, so the thread list stays in container underneath and
            // shows again when the back stack pops.
            parentFragmentManager.beginTransaction()
                .add(R.id.frontContainer, SystemMessageFragment.newInstance(systemMessageId))
                .addToBackStack(TAG)
                .commit()
        }

        threadAdapter = object : MessageThreadAdapter() {
            // The when is an expression yielding the started transaction, so addToBackStack and
            // commit apply to either branch; other types return before any transaction is begun.
            override fun onItemClick(thread: MessageThread) {
                // 2: message, 3: system message
                when (thread.messageType) {
                    2 -> {
                        parentFragmentManager.beginTransaction()
                            .replace(R.id.container, MessageFragment.newInstance(thread.messageId, thread.userId))
                    }
                    // Added over the list in the same way as the system message opened from the
                    // arguments.
                    3 -> {
                        parentFragmentManager.beginTransaction()
                            .add(R.id.frontContainer, SystemMessageFragment.newInstance(thread.messageId))
                    }
                    else -> return
                }.addToBackStack(TAG)
                    .commit()
            }

            // A long press on any type other than 2 or 3 still overwrites selectedThread but opens
            // no dialog.
            override fun onItemLongClick(thread: MessageThread) {
                selectedThread = thread

                when (thread.messageType) {
                    2 -> {
                        // Radio choice between the two deleteOptions; the answer arrives under
                        // KEY_CHOOSE_DELETE.
                        ChooseDeleteDialog
                            .newInstance(KEY_CHOOSE_DELETE, getString(R.string.dialog_confirm_delete_message), SerializableMap(deleteOptions, 1))
                            .show(parentFragmentManager, "")
                    }
                    3 -> {
                        // A system message gets only a confirmation, answered under KEY_DELETE.
                        DeleteConfirmDialog
                            .newInstance(KEY_DELETE, getString(R.string.dialog_confirm_delete_information))
                            .show(parentFragmentManager, "")
                    }
                    else -> {}
                }
            }
        }

        binding.recyclerView.adapter = threadAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.setHasFixedSize(true)

        // Pull-to-refresh reloads the full thread list.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.getMessageThreads()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Every emission hands the whole list to the adapter.
        viewModel.messageThreads.observe(viewLifecycleOwner) { threads ->
            threadAdapter.setThreadList(threads)
        }

        viewModel.threadsState.observe(viewLifecycleOwner) { screenState ->
            binding.screenState = screenState
        }

        // Any change of messageIdState but Loading reloads the whole thread list rather than
        // patching one row.
        viewModel.messageIdState.observe(viewLifecycleOwner) {
            if (it != State.Loading) viewModel.getMessageThreads()
        }

        // First load for this view; its result arrives through the messageThreads observer above.
        viewModel.getMessageThreads()
    }
}
