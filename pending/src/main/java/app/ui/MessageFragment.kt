package app.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MessageListAdapter
import app.binding.SearchBinding
import app.dialog.AddressErrorDialog
import app.ui.EndlessScrollListener
import app.viewmodel.LoginUserViewModel
import app.viewmodel.MessageViewModel
import app.viewmodel.PointViewModel
import app.viewmodel.SearchViewModel
import app.viewmodel.UserViewModel
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Message
import com.telvevex.unison.service.model.User
import com.telvevex.unison.view.ui.MainActivity
import java.io.File

class MessageFragment : Fragment() {
    private val userViewModelLazy: Lazy<UserViewModel> = viewModels<UserViewModel>()
    private val messageViewModelLazy: Lazy<MessageViewModel> = viewModels<MessageViewModel>()
    private val actionViewModelLazy: Lazy<PointViewModel> = viewModels<PointViewModel>()
    /**
     * Activity-scoped, so this state is shared with other fragments of the same activity, unlike
     * the fragment-scoped models above.
     */
    private val reportViewModelLazy: Lazy<LoginUserViewModel> = activityViewModels<LoginUserViewModel>()
    private val blockViewModelLazy: Lazy<SearchViewModel> = activityViewModels<SearchViewModel>()

    private lateinit var binding: SearchBinding

    private var messageId: Int = 0
    private var userId: Int = 0

    private var messageListener: MessageListAdapter? = null

    private var user: User = User()
    private var pendingReason: String = ""
    private var pendingDetails: String = ""
    private var cameraImageUri: Uri? = null
    private var videoUri: Uri? = null

    private var selectedReportIndex: Int = -1
    private var pendingOptionIndex = -1

    private val pickMediaLauncher = registerForActivityResult(c.c_2(), ChatObserver(this, 0))

    private val requestPermissionLauncher = registerForActivityResult(c.b_2(1), ActivityResultHandler(3, this))

    private val captureLauncher = registerForActivityResult(c.b_2(0), ChatObserver(this, 1))

    companion object {
        val TAG: String = MessageFragment::class.java.simpleName

        fun newInstance(messageId: Int, userId: Int): MessageFragment {
            val fragment = MessageFragment()
            fragment.arguments = bundleOf("ARG_MESSAGE_ID" to messageId, "ARG_USER_ID" to userId)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false)

        binding.viewModel = this

        // Listeners are registered in onCreateView, so they are registered again each time the
        // view is recreated.
        setFragmentResultListener("KEY_MESSAGE_UNLIMITED", MessageUnlimitedResultListener(this))
        setFragmentResultListener("KEY_REMOVE", ReportUserResultListener(this))
        setFragmentResultListener("KEY_CHOOSE_REPORT_BLOCK", ReportBlockResultListener(this))
        setFragmentResultListener("KEY_REPORT", UnblockResultListener(this))
        setFragmentResultListener("KEY_BLOCK", UserActionResultListener(this))

        (activity as MainActivity).updateNaviIcons(2)
        (activity as MainActivity).setWebVisible(false)

        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed and back presses then fall through to other handlers.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            navigateBack()
        }

        // Missing arguments read as 0, which onViewCreated treats as "not known".
        messageId = requireArguments().getInt("ARG_MESSAGE_ID", 0)
        userId = requireArguments().getInt("ARG_USER_ID", 0)

        messageListener = object : MessageListAdapter() {
            override fun onMessageClick(message: Message) {
                // Image takes precedence over video when a message carries both URLs.
                if(!message.imageUrl.isBlank()){
                    parentFragmentManager.beginTransaction().apply {
                        // Added on top rather than replaced, so this chat stays underneath and
                        // returns when the image is popped.
                        add(R.id.frontContainer, ShowImageFragment.newInstance(message.imageUrl))
                        addToBackStack(TAG)
                    }.commit()
                }else if(!message.videoUrl.isBlank()){
                    val videoIntent = Intent(Intent.ACTION_VIEW).setDataAndType(
                        Uri.parse(message.videoUrl),
                        "video/*"
                    )
                    startActivity(videoIntent)
                }
            }

            override fun onMessageLongClick(message: Message) {
                if(message.isPointError){
                    (activity as MainActivity).showNotEnoughPointDialog()
                }
            }

            override fun onMessageAction(message: Message) {
                // Profile navigation only happens once a user with a positive id has been loaded;
                // before that the action is ignored.
                if(user.userId > 0){
                    parentFragmentManager.beginTransaction().apply {
                        replace(
                            R.id.container,
                            ProfileFragment.newInstance(user)
                        )
                        addToBackStack(TAG)
                    }.commit()
                }
            }
        }
        binding.resultList.adapter = messageListener

        // setup list view
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
        // With reverseLayout true and stackFromEnd, the newest message sits at the bottom and
        // older pages are revealed by scrolling up.
        linearLayoutManager.stackFromEnd = true
        binding.resultList.layoutManager = linearLayoutManager

        binding.resultList.addOnScrollListener(object : EndlessScrollListener(linearLayoutManager)
        {
            override fun onLoadMore()
            {
                // Reads the current thread id at scroll time, so a thread id resolved after view
                // creation is the one used for paging.
                val mId = messageId
                val userViewModel = getUserViewModel()
                // Guards against duplicate page requests while a load is in flight and against
                // requesting past the last page; the page counter is advanced before loading so
                // the request asks for the next page.
                if(!userViewModel.isLoading && !userViewModel.isLastPage)
                {
                    userViewModel.page += 1
                    userViewModel.loadMessages(mId)
                }
            }
        })

        // setup camera and video files
        cameraImageUri = FileProvider.getUriForFile(requireActivity().applicationContext, requireActivity().packageName + ".fileprovider", File(requireActivity().applicationContext.cacheDir, "camera.jpg"))
        videoUri = FileProvider.getUriForFile(requireActivity().applicationContext, requireActivity().packageName + ".fileprovider", File(requireActivity().applicationContext.cacheDir, "video.mp4"))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){

        // observe view model data
        reportViewModelLazy.value.userLiveData.observe(viewLifecycleOwner, ChatObserver(this, 0))

        getMessageViewModel().actionState.observe(viewLifecycleOwner, ChatStateObserver(this, 0))
        getUserViewModel().threadsState.observe(viewLifecycleOwner, ChatObserver(this, 1))
        getUserViewModel().messageIdState.observe(viewLifecycleOwner, ChatStateObserver(this, 1))

        actionViewModelLazy.value.pointSlot9.observe(viewLifecycleOwner, ChatObserver(this, 2))
        actionViewModelLazy.value.pointSlot14.observe(viewLifecycleOwner, ChatStateObserver(this, 2))

        // Exactly one of three start paths runs: a user id alone resolves the thread id first, a
        // thread id loads data directly, and neither (both zero or negative) shows a common error
        // dialog instead of an empty chat.
        if(messageId == 0 && userId > 0) {
            val userViewModel = getUserViewModel()
            userViewModel.getMessageId(userId)
        } else if(messageId > 0) {

            val userViewModel = getMessageViewModel()

            // With a thread but no user id, the user id is looked up from the thread; otherwise
            // the given user id is used as is.
            if(userId == 0 && messageId > 0)
                userViewModel.getMessageUserId(messageId)
            else
                userViewModel.getUserData(userId)

        } else{

            val addressDialog = AddressErrorDialog.newInstance(getString(R.string.error_common))
            addressDialog.show(parentFragmentManager, "")

        }
    }

    fun navigateBack(){
        // When this fragment has no back stack entry to pop, the thread list is put in its place
        // so back never leaves an empty container.
        if(parentFragmentManager.backStackEntryCount > 0){
            parentFragmentManager.popBackStack()
        }else{
            parentFragmentManager.beginTransaction()
                .replace(R.id.container, MessageThreadFragment.newInstance(0))
                .commit()
        }
    }

    fun getUserViewModel(): UserViewModel {
        return userViewModelLazy.value
    }

    fun getMessageViewModel(): MessageViewModel {
        return messageViewModelLazy.value
    }

}
