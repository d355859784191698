/*
 * Binds the message screen layout to a MessageFragment. The private constructor maps sixteen
 * slots, hands five to the base and keeps the root plus ten image buttons. init clears their tags,
 * creates one ClickListener per clickable image with ids 1 to 11 and schedules a first pass.
 * executeBindings attaches those listeners on bit 2. On bit 1 or 2, it also installs reused touch
 * and focus listeners that drop focus and hide the keyboard. onClick dispatches each id to
 * navigation, the attachment panel toggle, media launchers, or send, favourite, report and
 * unlimited actions.
 */
package app.binding

import android.net.Uri
import android.util.SparseIntArray
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import callback.ClickListener as OnClickListener
import com.telvevex.unison.R
import com.telvevex.unison.service.model.SerializableMap
import com.telvevex.unison.service.model.State
import com.telvevex.unison.view.ui.MainActivity
import app.search.SearchOptions as Constants
import app.dialog.ConfirmDialog
import app.dialog.AlertDialogFragment as ErrorDialog
import ui.dialog.RadioDialogFragment.Factory as ReportBlockDialog
import java.io.File
import app.support.ParcelAndColorUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.ui.MessageFragment
import app.viewmodel.addFavoriteCoroutine
import app.viewmodel.SendMessageCoroutine
import com.telvevex.unison.BR

/**
 * Slots 3, 4, 5, 14 and 15 feed the parent FragmentMessageBinding; 14 and 15 are found by id through
 * sViewsWithIds, the rest by tag.
 */
class FragmentMessageBindingImpl private constructor(rootView: View, bindings: Array<Any?>) : FragmentMessageBinding(
    rootView,
    bindings[15] as LinearLayout,
    bindings[14] as LinearLayout,
    bindings[4] as ImageView,
    bindings[5] as EditText,
    bindings[3] as RecyclerView
), OnClickListener.Listener {
    /**
     * Both listener objects are created on the first pass that has a fragment and then reused,
     * with only their viewModel replaced.
     */
    var focusListener: FocusKeyboardListener? = null
    var touchListener: TouchClearFocusListener? = null
    /**
     * Bit 1 marks a new view model and bit 2 asks for the click listeners to be attached; init
     * replaces the starting -1 with 2.
     */
    var mDirtyFlags: Long = -1
    val rootLayout: LinearLayout
    val backButton: ImageView
    val recordVideoButton: ImageView
    val unlimitedButton: ImageView
    val favoriteButton: ImageView
    val blockButton: ImageView
    val settingsButton: ImageView
    val sendButton: ImageView
    val pickImageButton: ImageView
    val takePictureButton: ImageView
    val pickVideoButton: ImageView
    /**
     * Each callback carries the id onClick switches on; for example, clickCallback3 sits on
     * searchIcon and sends id 3 to actionAttach.
     */
    val clickCallback10: OnClickListener
    val clickCallback11: OnClickListener
    val clickCallback8: OnClickListener
    val clickCallback9: OnClickListener
    val clickCallback7: OnClickListener
    val clickCallback5: OnClickListener
    val clickCallback6: OnClickListener
    val clickCallback3: OnClickListener
    val clickCallback4: OnClickListener
    val clickCallback1: OnClickListener
    val clickCallback2: OnClickListener

    /**
     * Maps the sixteen slots once, so one array serves both the base constructor arguments and
     * init.
     */
    constructor(rootView: View) : this(rootView, mapBindings(rootView))

    init {
        // searchIcon, searchInput and resultList come from the base, so their tags are cleared
        // through the base fields.
        this.searchIcon.setTag(null)
        this.rootLayout = bindings[0] as LinearLayout
        this.rootLayout.setTag(null)
        this.backButton = bindings[1] as ImageView
        this.backButton.setTag(null)
        this.recordVideoButton = bindings[10] as ImageView
        this.recordVideoButton.setTag(null)
        this.unlimitedButton = bindings[11] as ImageView
        this.unlimitedButton.setTag(null)
        this.favoriteButton = bindings[12] as ImageView
        this.favoriteButton.setTag(null)
        this.blockButton = bindings[13] as ImageView
        this.blockButton.setTag(null)
        this.settingsButton = bindings[2] as ImageView
        this.settingsButton.setTag(null)
        this.sendButton = bindings[6] as ImageView
        this.sendButton.setTag(null)
        this.pickImageButton = bindings[7] as ImageView
        this.pickImageButton.setTag(null)
        this.takePictureButton = bindings[8] as ImageView
        this.takePictureButton.setTag(null)
        this.pickVideoButton = bindings[9] as ImageView
        this.pickVideoButton.setTag(null)
        this.searchInput.setTag(null)
        this.resultList.setTag(null)
        // Lets the root view be traced back to this binding through R.id.dataBinding.
        rootView.setTag(R.id.dataBinding, this)
        this.clickCallback10 = OnClickListener(this, 10)
        this.clickCallback11 = OnClickListener(this, 11)
        this.clickCallback8 = OnClickListener(this, 8)
        this.clickCallback9 = OnClickListener(this, 9)
        this.clickCallback7 = OnClickListener(this, 7)
        this.clickCallback5 = OnClickListener(this, 5)
        this.clickCallback6 = OnClickListener(this, 6)
        this.clickCallback3 = OnClickListener(this, 3)
        this.clickCallback4 = OnClickListener(this, 4)
        this.clickCallback1 = OnClickListener(this, 1)
        this.clickCallback2 = OnClickListener(this, 2)
        synchronized(this) {
            // Only bit 2 is pending after construction. On the first pass this attaches the click
            // listeners and, through the 0x3 mask, installs the touch and focus listeners.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun onClick(sourceView: View, viewId: Int) {
        var fragment: MessageFragment?
        when (viewId) {
            1 -> {
                // Every branch reads viewModel at tap time and does nothing while it is null.
                fragment = this.viewModel
                if (fragment != null) {
                    fragment.goBack()
                }
            }
            2 -> {
                fragment = this.viewModel
                if (fragment != null) {
                    // Requires the fragment to be attached to a MainActivity, since the cast fails
                    // otherwise.
                    val activity = fragment.activity as MainActivity;
                    activity.showSettingsFragment()
                }
            }
            3 -> {
                fragment = this.viewModel
                if (fragment != null) {
                    actionAttach(fragment)
                }
            }
            4 -> {
                fragment = this.viewModel
                if (fragment != null) {
                    sendMessage(fragment)
                }
            }
            5 -> {
                fragment = this.viewModel
                if (fragment != null) {
                    // Both pending fields are cleared before each of the four media actions, so
                    // starting a new pick or capture drops the earlier values.
                    fragment.pendingReason = ""
                    fragment.pendingDetails = ""
                    fragment.pickMediaLauncher.launch(ParcelAndColorUtils.imageMimeTypes)
                }
            }
            6 -> {
                fragment = this.viewModel
                if (fragment != null) {
                    fragment.pendingReason = ""
                    fragment.pendingDetails = ""
                    // Ids 5 and 7 launch the same picker with image or video MIME types, while 6
                    // and 8 pass the fragment's prepared image or video URI to their launchers.
                    fragment.takePictureLauncher.launch(fragment.attachmentImageUri)
                }
            }
            7 -> {
                fragment = this.viewModel
                if (fragment != null) {
                    fragment.pendingReason = ""
                    fragment.pendingDetails = ""
                    fragment.pickMediaLauncher.launch(ParcelAndColorUtils.videoMimeTypes)
                }
            }
            8 -> {
                fragment = this.viewModel
                if (fragment != null) {
                    fragment.pendingReason = ""
                    fragment.pendingDetails = ""
                    fragment.captureVideoLauncher.launch(fragment.attachmentVideoUri)
                }
            }
            9 -> {
                fragment = this.viewModel
                if (fragment != null) {
                    unlimitedMessage(fragment)
                }
            }
            10 -> {
                fragment = this.viewModel
                if (fragment != null) {
                    favoriteMessage(fragment)
                }
            }
            11 -> {
                fragment = this.viewModel
                if (fragment != null) {
                    actionMenu(fragment)
                }
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any bit left set means executeBindings still has work to do.
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setViewModel(viewModel: MessageFragment?) {
        this.viewModel = viewModel
        synchronized(this) {
            // ORing keeps a pending bit 2 from init, so a view model set before the first pass
            // still gets the click listeners attached.
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        var focusListener1: FragmentMessageBindingImpl.FocusKeyboardListener? = null
        var listener: FragmentMessageBindingImpl.TouchClearFocusListener? = null
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            // Taking and clearing under the lock leaves a bit set during the pass for the next
            // one.
            this.mDirtyFlags = 0
        }
        val fragment = this.viewModel
        // With bit 1 or 2 and a fragment, this creates or reuses both listeners and points them at
        // the current fragment before they are installed, so their lateinit viewModel is set
        // before any event.
        if (dirtyFlags and 0x3L != 0L && fragment != null) {
            focusListener1 = this.focusListener
            if (focusListener1 == null) {
                focusListener1 = FocusKeyboardListener()
                this.focusListener = focusListener1
            }
            focusListener1.viewModel = fragment
            listener = this.touchListener
            if (listener == null) {
                listener = TouchClearFocusListener()
                this.touchListener = listener
            }
            listener.viewModel = fragment
        }
        // Bit 0x2 is only set by the constructor, so click listeners are attached once.
        if (dirtyFlags and 0x2L != 0L) {
            this.searchIcon.setOnClickListener(this.clickCallback3)
            this.backButton.setOnClickListener(this.clickCallback1)
            this.recordVideoButton.setOnClickListener(this.clickCallback8)
            this.unlimitedButton.setOnClickListener(this.clickCallback9)
            this.favoriteButton.setOnClickListener(this.clickCallback10)
            this.blockButton.setOnClickListener(this.clickCallback11)
            this.settingsButton.setOnClickListener(this.clickCallback2)
            this.sendButton.setOnClickListener(this.clickCallback4)
            this.pickImageButton.setOnClickListener(this.clickCallback5)
            this.takePictureButton.setOnClickListener(this.clickCallback6)
            this.pickVideoButton.setOnClickListener(this.clickCallback7)
        }
        // If the fragment is null, both locals stay null and these calls remove any touch and
        // focus listeners set earlier.
        if (dirtyFlags and 0x3L != 0L) {
            this.rootLayout.setOnTouchListener(listener)
            this.searchInput.onFocusChangeListener = focusListener1
            this.resultList.setOnTouchListener(listener)
        }
    }

    private fun actionAttach(fragment: MessageFragment) {
        // Clearing focus first lets the focus listener hide the keyboard.
        fragment.binding.searchInput.clearFocus()
        // searchLayout here is the attachmentLayout view, and visibility 0 is View.VISIBLE while 8
        // is View.GONE. A visible panel is closed with the plus icon and the header shown again; a
        // hidden one is opened with the minus icon.
        if (fragment.binding.searchLayout.getVisibility() == 0) {
            fragment.binding.searchIcon.setImageResource(R.drawable.icon_plus)
            fragment.binding.searchLayout.setVisibility(8)
            fragment.binding.headerLayout.setVisibility(0)
            val activity = fragment.activity as MainActivity;
            // Closing the panel makes the activity's web view visible; the opening branch below
            // hides it.
            activity.setWebVisible(true)
        } else {
            fragment.binding.searchIcon.setImageResource(R.drawable.icon_minus)
            fragment.binding.searchLayout.setVisibility(0)
            fragment.binding.headerLayout.setVisibility(8)
            val activity = fragment.activity as MainActivity;
            activity.hideWebView()
        }
    }

    private fun sendMessage(fragment: MessageFragment) {
        val text: CharSequence = fragment.binding.searchInput.getText()
        // Blank text sends nothing and leaves the panel as it is.
        if (!text.isBlank()) {
            fragment.binding.searchInput.clearFocus()
            // The panel is collapsed and the web view hidden before the index check, so even the
            // error path below ends with the panel closed.
            fragment.binding.searchIcon.setImageResource(R.drawable.icon_plus)
            fragment.binding.searchLayout.setVisibility(8)
            fragment.binding.headerLayout.setVisibility(0)
            (fragment.activity as MainActivity).setWebVisible(false)
            // A negative selectedReportIndex shows the common error dialog instead of sending.
            if (fragment.selectedReportIndex >= 0) {
                val messageViewModel = fragment.messageViewModel
                val userId: Int = fragment.user.userId
                val selectedIndex = fragment.selectedReportIndex
                val messageText: String = fragment.binding.searchInput.getText().toString()
                // These two fields hold the file paths used below; the media actions clear them to
                // empty, and a blank path adds no part.
                val imageFilePath: String = fragment.pendingReason
                val videoFilePath: String = fragment.pendingDetails
                val value = messageViewModel.messageIdState.value
                // Loading is set before launch, so a second tap while the send is queued or
                // running is ignored.
                if (value != State.Loading) {
                    messageViewModel.messageIdState.value = State.Loading
                    var imagePart: MultipartBody.Part? = null
                    var videoPart: MultipartBody.Part? = null
                    if (!imageFilePath.isBlank()) {
                        val imageFile = File(imageFilePath)
                        // Uri.encode escapes the file name, so a file named "a b.jpg" is sent as
                        // "a%20b.jpg" in the part named picture.
                        val imageName = Uri.encode(imageFile.getName())
                        val imageBody = imageFile.asRequestBody("image/*".toMediaType())
                        imagePart = MultipartBody.Part.createFormData("picture", imageName, imageBody)
                    }
                    if (!videoFilePath.isBlank()) {
                        val videoFile = File(videoFilePath)
                        val videoName = Uri.encode(videoFile.getName())
                        val videoBody = videoFile.asRequestBody("video/*".toMediaType())
                        videoPart = MultipartBody.Part.createFormData("movie", videoName, videoBody)
                    }
                    messageViewModel.viewModelScope.launch {
                        // The trailing () invokes the SendMessageCoroutine object inside the
                        // message view model's scope.
                        SendMessageCoroutine(messageViewModel, userId, selectedIndex, messageText, imagePart, videoPart)()
                    }
                }
            } else {
                val errorMessage: String = fragment.getString(R.string.error_common)
                val errorDialog = ErrorDialog.newInstance(errorMessage)
                errorDialog.show(fragment.parentFragmentManager, "")
            }
        }
    }

    private fun favoriteMessage(fragment: MessageFragment) {
        // An existing favourite only asks for confirmation under KEY_REMOVE; no removal is started
        // in this method.
        if (fragment.user.isFavorite) {
            val dialog = ConfirmDialog.newInstance(
                "KEY_REMOVE",
                fragment.getString(R.string.dialog_confirm_remove_favorite2)
            )
            dialog.show(fragment.parentFragmentManager, "")
        } else {
            val favoriteViewModel = fragment.favoriteViewModel
            val userId: Int = fragment.user.userId
            val value = favoriteViewModel.actionState.value
            // Uses the same Loading guard as sendMessage: actionState is set before launch, so
            // repeated taps start only one request.
            if (value != State.Loading) {
                favoriteViewModel.actionState.value = State.Loading
                favoriteViewModel.viewModelScope.launch {
                    favoriteViewModel.addFavoriteCoroutine(userId)
                }
            }
        }
    }

    private fun actionMenu(fragment: MessageFragment) {
        // A user flagged by isReport gets a block confirmation; otherwise a radio dialog offers
        // the report actions under KEY_CHOOSE_REPORT_BLOCK.
        if (fragment.user.isReport) {
            val blockDialog = ConfirmDialog.newInstance(
                "KEY_BLOCK",
                fragment.getString(R.string.dialog_confirm_block)
            )
            blockDialog.show(fragment.parentFragmentManager, "")
        } else {
            val reportBlockDialog = ReportBlockDialog.newInstance(
                "KEY_CHOOSE_REPORT_BLOCK",
                fragment.getString(R.string.dialog_report),
                SerializableMap(Constants.reportActions, 0)
            )
            reportBlockDialog.show(fragment.parentFragmentManager, "")
        }
    }

    private fun unlimitedMessage(fragment: MessageFragment) {
        val isUnlimited: Boolean = fragment.user.isUnlimited
        // There are three outcomes. An already unlimited user sees an error. A point cost of 0 or
        // more asks for confirmation with that number; for example, 100 is filled into the
        // message. A negative cost shows the common error.
        val messageDialog = if (isUnlimited) {
            val message: String = fragment.getString(R.string.error_already_message_unlimited)
            ErrorDialog.newInstance(message)
        } else {
            val messageUnlimitedPoint: Int = fragment.messageUnlimitedPoint
            if (messageUnlimitedPoint >= 0) {
                val message: String = fragment.getString(R.string.dialog_confirm_message_unlimit, messageUnlimitedPoint)
                ConfirmDialog.newInstance("KEY_MESSAGE_UNLIMITED", message)
            } else {
                val message: String = fragment.getString(R.string.error_common)
                ErrorDialog.newInstance(message)
            }
        }
        messageDialog.show(fragment.parentFragmentManager, "")
    }

    class TouchClearFocusListener : View.OnTouchListener {
        lateinit var viewModel: MessageFragment

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val fragment: MessageFragment = this.viewModel
            // Action 0 is MotionEvent.ACTION_DOWN, so focus is dropped as soon as a touch starts.
            // Returning false lets the root and list still handle the touch, such as scrolling.
            if (event.getAction() == 0) {
                fragment.binding.searchInput.clearFocus()
            }
            return false
        }
    }

    class FocusKeyboardListener : View.OnFocusChangeListener {
        lateinit var viewModel: MessageFragment

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            val fragment: MessageFragment = this.viewModel
            if (!hasFocus) {
                // "input_method" is the input method service name, and flag 2 is HIDE_NOT_ALWAYS,
                // so the keyboard hides on focus loss unless it was shown with SHOW_FORCED.
                val imm = fragment.requireContext().getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(v.getWindowToken(), 2)
            }
        }
    }


    override fun invalidateAll() {
        synchronized(this) {
            // Replaces all bits with 2, so the next pass reattaches the click listeners and
            // reinstalls the touch and focus listeners.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only BR.viewModel is accepted; a null value is passed on and clears the view model.
        if (variableId != BR.viewModel) return false
        setViewModel(variable as MessageFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {

        @JvmField
        val sViewsWithIds: SparseIntArray

        private fun mapBindings(view: View): Array<Any?> {
            // Lives in the companion because the secondary constructor needs the mapped array
            // before any instance exists.
            return ViewDataBinding.mapBindings(null, view, 16, null, sViewsWithIds)
        }

        init {
            // The companion init fills this before mapBindings can read it, since the companion is
            // initialized before the first constructor call.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.attachmentLayout, 14)
            sViewsWithIds.put(R.id.actionLayout, 15)
        }
    }
}
