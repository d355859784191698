/*
 * Shows one chat conversation. It works out which conversation and partner to load from its two
 * arguments, then lists messages in a bottom-anchored list that pages in more messages as the user
 * scrolls. Tapping a message opens its attached image or video. onCreateView must run before
 * onViewCreated because it reads the arguments, builds the adapter and prepares the photo and
 * video file URIs that the launchers use. Dialog outcomes come back through fragment result
 * listeners, view model data arrives through observers bound to the view lifecycle, and the
 * properties at the end expose private members under other names.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MessageListAdapter
import app.binding.FragmentMessageBinding
import app.dialog.AlertDialogFragment
import app.ui.EndlessScrollListener
import app.ui.MultiCallback as ActivityResultHandler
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
    /**
     * These three fragment-scoped view models are created on first access and live as long as this
     * fragment; the two activity-scoped ones below are shared with other fragments of the same
     * activity.
     */
    private val messageViewModelLazy: Lazy<MessageViewModel> = viewModels<MessageViewModel>()
    private val userViewModelLazy: Lazy<UserViewModel> = viewModels<UserViewModel>()
    private val actionViewModelLazy: Lazy<PointViewModel> = viewModels<PointViewModel>()
    private val loginUserViewModelLazy: Lazy<LoginUserViewModel> = activityViewModels<LoginUserViewModel>()
    private val searchViewModelLazy: Lazy<SearchViewModel> = activityViewModels<SearchViewModel>()

    lateinit var binding: FragmentMessageBinding

    /**
     * Both ids default to 0, which onViewCreated treats as unknown.
     */
    var messageId: Int = 0
    var userId: Int = 0

    private var messageListener: MessageListAdapter? = null

    @JvmField var user: User = User()
    var pendingReason: String = ""
    var pendingDetails: String = ""
    private var cameraImageUri: Uri? = null
    private var videoUri: Uri? = null

    var selectedReportIndex: Int = -1
    @JvmField var pendingOptionIndex = -1

    /**
     * Launchers are registered in field initializers because registerForActivityResult must be
     * called before the fragment reaches the started state.
     */
    val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument(), ChatObserver(this, 0)::onActivityResult)

    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), ActivityResultHandler(3, this)::onActivityResult)

    private val captureLauncher = registerForActivityResult(ActivityResultContracts.CaptureVideo(), ChatObserver(this, 1)::onActivityResult)

    companion object {
        @JvmField
        val TAG: String = MessageFragment::class.java.simpleName

        // Pass messageId 0 with a positive userId to open a conversation by partner, or a positive
        // messageId to open a known conversation.
        fun newInstance(messageId: Int, userId: Int): MessageFragment {
            val fragment = MessageFragment()
            fragment.arguments = bundleOf("ARG_MESSAGE_ID" to messageId, "ARG_USER_ID" to userId)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false)

        binding.viewModel = this

        // Each listener is matched by its string key, so a dialog must set its result under
        // exactly the same key to reach it.
        setFragmentResultListener("KEY_MESSAGE_UNLIMITED", MessageUnlimitedResultListener(this))
        setFragmentResultListener("KEY_REMOVE", MessageRemoveFavoriteListener(this))
        setFragmentResultListener("KEY_CHOOSE_REPORT_BLOCK", ReportBlockResultListener(this))
        setFragmentResultListener("KEY_REPORT", MessageReportResultListener(this))
        setFragmentResultListener("KEY_BLOCK", MessageBlockResultListener(this))

        (activity as MainActivity).updateNaviIcons(2)
        (activity as MainActivity).setWebVisible(false)

        // Passing this as the owner ties the back callback to the fragment lifecycle, so it stops
        // intercepting back presses once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            navigateBack()
        }

        // requireArguments throws if the fragment was created without arguments, so create it
        // through newInstance; a missing key yields 0.
        messageId = requireArguments().getInt("ARG_MESSAGE_ID", 0)
        userId = requireArguments().getInt("ARG_USER_ID", 0)

        messageListener = object : MessageListAdapter() {
            override fun onMessageAction(message: Message) {
                // An image URL takes precedence over a video URL; a message with neither does
                // nothing when its action fires.
                if(!message.imageUrl.isBlank()){
                    parentFragmentManager.beginTransaction().apply {
                        add(R.id.frontContainer, ShowImageFragment.newInstance(message.imageUrl))
                        addToBackStack(TAG)
                    }.commit()
                }else if(!message.videoUrl.isBlank()){
                    // The video is handed to any app that can view video; startActivity throws
                    // ActivityNotFoundException if none is installed.
                    val videoIntent = Intent(Intent.ACTION_VIEW).setDataAndType(
                        Uri.parse(message.videoUrl),
                        "video/*"
                    )
                    startActivity(videoIntent)
                }
            }

            override fun onMessageClick(message: Message) {
                if(message.isPointError){
                    (activity as MainActivity).showNotEnoughPointDialog()
                }
            }

            override fun onIconClick(message: Message) {
                // Nothing happens while user has no positive id, so the profile only opens after a
                // valid user has been assigned.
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
        // With reverseLayout set to true above, item 0 is drawn at the bottom and the list starts
        // scrolled to that end.
        linearLayoutManager.stackFromEnd = true
        binding.resultList.layoutManager = linearLayoutManager

        binding.resultList.addOnScrollListener(object : EndlessScrollListener(linearLayoutManager)
        {
            override fun onLoadMore()
            {
                val mId = messageId
                val messageViewModel = getMessageViewModel()
                // The two flags block a second request while one is running and stop paging once
                // the view model reports no messages; for example, page 2 becomes 3 only if
                // neither flag is set.
                if(!messageViewModel.isLoadingMore && !messageViewModel.hasNoMessages)
                {
                    // The page number is raised before the request, so getMessages fetches the
                    // next page.
                    messageViewModel.currentPage += 1
                    messageViewModel.getMessages(mId)
                }
            }
        })

        // setup camera and video files
        cameraImageUri = FileProvider.getUriForFile(requireActivity().applicationContext, requireActivity().packageName + ".fileprovider", File(requireActivity().applicationContext.cacheDir, "camera.jpg"))
        // Both URIs point at fixed file names in the cache directory, so each new photo or video
        // overwrites the previous file; the authority must match a FileProvider declared in the
        // manifest.
        videoUri = FileProvider.getUriForFile(requireActivity().applicationContext, requireActivity().packageName + ".fileprovider", File(requireActivity().applicationContext.cacheDir, "video.mp4"))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){

        // observe view model data
        loginUserViewModelLazy.value.userLiveData.observe(viewLifecycleOwner, ChatObserver(this, 0))

        // All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // are not duplicated when the view is recreated.
        getUserViewModel().actionState.observe(viewLifecycleOwner, ChatStateObserver(this, 0))
        getMessageViewModel().threadsState.observe(viewLifecycleOwner, ChatObserver(this, 1))
        getMessageViewModel().messageIdState.observe(viewLifecycleOwner, ChatStateObserver(this, 1))

        actionViewModelLazy.value.pointSlot9.observe(viewLifecycleOwner, ChatObserver(this, 2))
        actionViewModelLazy.value.pointSlot14.observe(viewLifecycleOwner, ChatStateObserver(this, 2))

        // For example, messageId 0 with userId 5 looks up the conversation id for user 5.
        // messageId 7 with userId 0 looks up the partner of conversation 7. messageId 7 with
        // userId 5 loads user 5 directly. messageId 0 with a userId of 0 or less shows the common
        // error dialog.
        if(messageId == 0 && userId > 0) {
            val messageViewModel = getMessageViewModel()
            messageViewModel.getMessageId(userId)
        } else if(messageId > 0) {

            val userViewModel = getUserViewModel()

            // Within this branch messageId is already positive, so only userId decides; a negative
            // userId also goes to getUserData.
            if(userId == 0 && messageId > 0)
                userViewModel.getMessageUserId(messageId)
            else
                userViewModel.getUserData(userId)

        } else{

            val addressDialog = AlertDialogFragment.newInstance(getString(R.string.error_common))
            addressDialog.show(parentFragmentManager, "")

        }
    }

    fun navigateBack(){
        // With an empty back stack, back replaces the main container with MessageThreadFragment
        // rather than popping.
        if(parentFragmentManager.backStackEntryCount > 0){
            parentFragmentManager.popBackStack()
        }else{
            parentFragmentManager.beginTransaction()
                .replace(R.id.container, MessageThreadFragment.newInstance(0))
                .commit()
        }
    }

    fun getMessageViewModel(): MessageViewModel {
        return messageViewModelLazy.value
    }

    fun getUserViewModel(): UserViewModel {
        return userViewModelLazy.value
    }

    // The names the binding and the observers use for members above
    val messageAdapter: MessageListAdapter get() = messageListener!!
    val messageViewModel: MessageViewModel @JvmName("messageViewModel") get() = getMessageViewModel()
    val favoriteViewModel: UserViewModel get() = getUserViewModel()
    val actionViewModel: Lazy<PointViewModel> get() = actionViewModelLazy
    val searchViewModel: Lazy<SearchViewModel> get() = searchViewModelLazy
    val takePictureLauncher get() = requestPermissionLauncher
    val captureVideoLauncher get() = captureLauncher
    val attachmentImageUri: Uri? get() = cameraImageUri
    val attachmentVideoUri: Uri? get() = videoUri
    /** The picked or photographed image's file path, sent with the next message. */
    var attachmentImage: String by this::pendingReason
    /**
     * cameraImagePath, attachmentImage and pendingReason all read and write the same field, so
     * setting any one of them changes the other two.
     */
    var cameraImagePath: String by this::pendingReason
    /** The picked or recorded video's file path, sent with the next message. */
    var attachmentVideo: String by this::pendingDetails
    /**
     * messageUnlimitedPoint is stored in pendingOptionIndex, so it starts at -1 and always holds
     * the same value as that field.
     */
    var messageUnlimitedPoint: Int by this::pendingOptionIndex

    /**
     * Same behaviour as navigateBack, under the name the binding and the observers use.
     */
    fun goBack() = navigateBack()

}
