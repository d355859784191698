/*
 * Binds the profile registration screen to a RegisterProfileFragment view model: a photo button, a
 * save button and a text input, plus a background image and content layout that clear the input's
 * focus when touched. mapBindings fills fourteen slots, eight of them located through VIEW_IDS,
 * and the base binding receives eleven. Dirty value 2 from init or invalidateAll attaches the two
 * ClickListeners, while either bit rebuilds the shared touch and focus listeners and points them
 * at the current fragment. The photo button launches the fragment's permissionLauncher, and the
 * save button marks the StartupViewModel as loading and launches startupCoroutine.
 */
package app.binding

import android.content.Context
import android.util.SparseIntArray
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import callback.ClickListener
import com.telvevex.unison.R
import com.telvevex.unison.service.model.State
import kotlinx.coroutines.launch
import app.support.ParcelAndColorUtils as MediaTypes
import app.ui.RegisterProfileFragment
import app.viewmodel.StartupViewModel
import app.viewmodel.startupCoroutine
import com.telvevex.unison.BR

class FragmentRegisterProfileBindingImpl private constructor(
    view: View,
    bindings: Array<Any?>
) : FragmentRegisterProfileBinding(
    view,
    bindings[8] as TextView,
    bindings[9] as TextView,
    bindings[3] as ImageView,
    bindings[5] as TextView,
    bindings[10] as Spinner,
    bindings[7] as TextView,
    bindings[11] as Spinner,
    bindings[12] as Spinner,
    bindings[13] as Spinner,
    bindings[4] as EditText,
    bindings[6] as ImageView
), ClickListener.ClickHandler {

    /**
     * Sets the flags to 2, replacing a pending 1; executeBindings still reattaches every listener,
     * since its outer test is against 3.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(variable as RegisterProfileFragment?)
        return true
    }

    companion object {
        // Binding indexes of the views that are found by their ids
        @JvmField
        val VIEW_IDS = SparseIntArray()

        init {
            VIEW_IDS.put(R.id.thumbnail, 6)
            VIEW_IDS.put(R.id.nickName, 7)
            VIEW_IDS.put(R.id.address, 8)
            VIEW_IDS.put(R.id.age, 9)
            VIEW_IDS.put(R.id.height, 10)
            VIEW_IDS.put(R.id.profileParam1, 11)
            VIEW_IDS.put(R.id.profileParam2, 12)
            VIEW_IDS.put(R.id.profileParam3, 13)
        }
    }

    var focusKeyboardHideListener: FocusKeyboardHideListener? = null
    var touchClearFocusListener: TouchClearFocusListener? = null

    // Bit 0: view model changed, bit 1: everything needs rebinding
    var mDirtyFlags: Long = -1
    val backgroundImage: ImageView
    val contentLayout: LinearLayout
    val mCallback1: ClickListener
    val mCallback2: ClickListener

    /**
     * Slots 6 to 13 come from VIEW_IDS; slots 0 to 5 are filled without it.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 14, null, VIEW_IDS))

    class FocusKeyboardHideListener : View.OnFocusChangeListener {
        lateinit var viewModel: RegisterProfileFragment

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            val viewModel = this.viewModel
            if (!hasFocus) {
                val imm = viewModel.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    class TouchClearFocusListener : View.OnTouchListener {
        lateinit var viewModel: RegisterProfileFragment

        /**
         * Each press clears the text input's focus, which fires FocusKeyboardHideListener on it
         * and hides the keyboard; returning false leaves the touch for the touched view to handle.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val viewModel = this.viewModel

            if (event.action == MotionEvent.ACTION_DOWN) {
                viewModel.binding.textInput.clearFocus()
            }
            return false
        }

    }

    /**
     * The root layout at slot 0 only has its tag cleared and is not kept. mCallback1 and
     * mCallback2 carry ids 1 and 2 for the photo and save buttons and are built before the rebind
     * is requested; the flags go from their initial -1 to 2, so the first pass runs every branch.
     */
    init {
        photoButton.tag = null
        saveButton.tag = null
        (bindings[0] as LinearLayout).tag = null
        backgroundImage = bindings[1] as ImageView
        backgroundImage.tag = null
        contentLayout = bindings[2] as LinearLayout
        contentLayout.tag = null
        textInput.tag = null
        view.setTag(R.id.dataBinding, this)
        mCallback1 = ClickListener(this, 1)
        mCallback2 = ClickListener(this, 2)
        synchronized(this) { mDirtyFlags = 0x2L; }
        requestRebind()
    }


    public override fun executeBindings() {
        var javaLangObjectNullCheck: RegisterProfileFragment? = null
        var dirtyFlags: Long = 0
        // Flags are copied and cleared inside the lock so a bit set during the pass is kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        if (dirtyFlags and 0x3L != 0L) {
            javaLangObjectNullCheck = viewModel
        }
        var viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener: FocusKeyboardHideListener? = null
        // Any set bit rebuilds the listeners. If the view model is null both stay null, so the
        // touch and focus listeners are removed from the views; otherwise the existing objects are
        // reused and their lateinit viewModel is set before they are attached, so onTouch and
        // onFocusChange never read it unset.
        if (dirtyFlags and 0x3L != 0L) {
            if (javaLangObjectNullCheck != null) {
                viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener = focusKeyboardHideListener
                if (viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener == null) {
                    viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener = FocusKeyboardHideListener()
                    focusKeyboardHideListener = viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener
                }
                viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener.viewModel = javaLangObjectNullCheck
            }
            var viewModelOnTouchAndroidViewViewOnTouchListener: TouchClearFocusListener? = null

            if (javaLangObjectNullCheck != null) {
                viewModelOnTouchAndroidViewViewOnTouchListener = touchClearFocusListener
                if (viewModelOnTouchAndroidViewViewOnTouchListener == null) {
                    viewModelOnTouchAndroidViewViewOnTouchListener = TouchClearFocusListener()
                    touchClearFocusListener = viewModelOnTouchAndroidViewViewOnTouchListener
                }
                viewModelOnTouchAndroidViewViewOnTouchListener.viewModel = javaLangObjectNullCheck
            }

            // Only value 2, from init or invalidateAll, attaches the click listeners; setViewModel
            // alone leaves them as they were.
            if (dirtyFlags and 0x2L != 0L) {
                photoButton.setOnClickListener(mCallback1)
                saveButton.setOnClickListener(mCallback2)
            }
            if (dirtyFlags and 0x3L != 0L) {
                backgroundImage.setOnTouchListener(viewModelOnTouchAndroidViewViewOnTouchListener)
                contentLayout.setOnTouchListener(viewModelOnTouchAndroidViewViewOnTouchListener)
                textInput.setOnFocusChangeListener(viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener)
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // True while either bit is set, including a bit-0 change from setViewModel that no
            // pass has handled yet.
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    override fun onClick(view: View, actionTag: Int) {
        when (actionTag) {
            // Photo button: launches the fragment's permissionLauncher with
            // MediaTypes.imageMimeTypes; nothing happens without a view model.
            1 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    viewModel.permissionLauncher
                        .launch(MediaTypes.imageMimeTypes)
                }
            }
            2 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    val data = viewModel.startupViewModel.value as StartupViewModel
                    // Loading is set on the click thread before the launch, so the state already
                    // reads Loading when startupCoroutine starts.
                    data.state.value = State.Loading

                    data.viewModelScope.launch {
                        data.startupCoroutine()
                    }
                }
            }

        }
    }

    /**
     * The view model is stored before the lock, and bit 0 is then added to whatever is pending, so
     * an earlier value 2 is kept.
     */
    override fun setViewModel(viewModel: RegisterProfileFragment?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.viewModel)
        requestRebind()
    }


}

/** Slot 3, the photo button (the base binding's iconView). */
private val FragmentRegisterProfileBinding.photoButton: ImageView get() = iconView

/** Slot 5, the save button (the base binding's hintLabel). */
private val FragmentRegisterProfileBinding.saveButton: TextView get() = hintLabel

/** Slot 4, the text input (the base binding's inputField). */
private val FragmentRegisterProfileBinding.textInput: EditText get() = inputField
