/*
 * Takes the views found by mapBindings and routes their clicks through numbered ClickListener
 * objects into onClick, which forwards each action to the current fragment. Focus and touch
 * listeners are created once, reused and repointed at the fragment in executeBindings. Two dirty
 * bits drive that pass. Bit 0x1 is set by setFragment and refreshes only the focus and touch
 * listeners. Bit 0x2 is set at construction and by invalidateAll, and it also installs the click
 * listeners.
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
import app.support.ParcelAndColorUtils
import app.ui.MyProfileFragment
import callback.ClickListener
import com.telvevex.unison.R
import com.telvevex.unison.BR

/**
 * Slots reach the base class out of order: slot 5 becomes heightEdit, slot 6 titleView, slot 9
 * nameEdit and slot 13 genderSpinner. Slots 0 to 4 stay here as the mboundView fields.
 */
class FragmentMyProfileBindingImpl private constructor(view: View, bindings: Array<Any?>) : FragmentMyProfileBinding(view, bindings[6] as TextView, bindings[9] as EditText, bindings[8] as EditText, bindings[7] as EditText, bindings[11] as TextView, bindings[13] as Spinner, bindings[5] as EditText, bindings[14] as Spinner, bindings[15] as Spinner, bindings[16] as Spinner, bindings[10] as EditText, bindings[12] as ImageView),
    ClickListener.ClickHandler {
    @JvmField
    val mboundView0: LinearLayout
    @JvmField
    val mboundView1: ImageView
    @JvmField
    val mboundView2: LinearLayout
    @JvmField
    val mboundView3: ImageView
    @JvmField
    val mboundView4: ImageView
    /**
     * The callback ids are assigned in the init block: mboundView4Object gets 4,
     * mboundView10Object 5, mboundView12Object 2, mboundView3Object 3 and mboundView4Object1 1.
     */
    @JvmField
    val mboundView4Object: ClickListener
    @JvmField
    val mboundView10Object: ClickListener
    @JvmField
    val mboundView12Object: ClickListener
    @JvmField
    val mboundView3Object: ClickListener
    @JvmField
    val mboundView4Object1: ClickListener
    /**
     * Created on the first bind that has a non-null fragment and kept afterwards, so later binds
     * only change the fragment it points to.
     */
    @JvmField
    var mFocusListener: FocusHideKeyboardListener? = null
    @JvmField
    var mTouchListener: TouchClearFocusListener? = null
    /**
     * Bit 0x1 means the fragment changed and bit 0x2 means a full rebind. The all-ones start value
     * is replaced with 0x2 by the init block, which runs after this initializer.
     */
    @JvmField
    var mDirtyFlags: Long = -0x1

    /**
     * Looks up 17 views, indices 0 to 16, which matches the highest index used in bindings.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 17, null, sViewsWithIds))

    public override fun executeBindings() {
        var previousExecutedBindings: Long
        var oldFocusListener: FocusHideKeyboardListener? = null
        var oldTouchListener: TouchClearFocusListener? = null
        // Reads and clears the flags under the lock. A setFragment on another thread during this
        // pass then leaves its bit set for the next pass.
        synchronized(this) {
            previousExecutedBindings = mDirtyFlags
            mDirtyFlags = 0
        }
        val vmFragment: MyProfileFragment? = fragment
        // Either bit triggers the listener refresh. After setFragment the flags are 0x1, so the
        // focus and touch listeners are rebound but the click listeners are not. With a null
        // fragment both locals stay null, and the views below lose those listeners.
        val dirtyFlags = 0x3L and previousExecutedBindings
        if (dirtyFlags != 0L) {
            if (vmFragment != null) {
                // reuse the listeners and point them at the current fragment
                oldFocusListener = mFocusListener
                if (oldFocusListener == null) {
                    oldFocusListener = FocusHideKeyboardListener()
                    mFocusListener = oldFocusListener
                }
                oldFocusListener.fragment = vmFragment
                oldTouchListener = mTouchListener
                if (oldTouchListener == null) {
                    oldTouchListener = TouchClearFocusListener()
                    mTouchListener = oldTouchListener
                }
                oldTouchListener.fragment = vmFragment
            }
        }
        // Click listeners look up the fragment only when clicked, so they are set just on a full
        // rebind. titleView triggers onClickSaveLocation, heightLabel onClickSave, mboundView1
        // back navigation, mboundView3 the image picker and mboundView4 the video picker.
        if ((previousExecutedBindings and 0x2L) != 0L) {
            titleView.setOnClickListener(mboundView4Object)
            heightLabel.setOnClickListener(mboundView10Object)
            mboundView1.setOnClickListener(mboundView4Object1)
            mboundView3.setOnClickListener(mboundView12Object)
            mboundView4.setOnClickListener(mboundView3Object)
        }
        if (dirtyFlags != 0L) {
            nameEdit.setOnFocusChangeListener(oldFocusListener)
            addressEdit.setOnFocusChangeListener(oldFocusListener)
            ageEdit.setOnFocusChangeListener(oldFocusListener)
            mboundView0.setOnTouchListener(oldTouchListener)
            mboundView2.setOnTouchListener(oldTouchListener)
            // nickName is the heightEdit view, so five edit fields in all get the keyboard-hiding
            // listener.
            nickName.setOnFocusChangeListener(oldFocusListener)
            introEdit.setOnFocusChangeListener(oldFocusListener)
        }
    }

    override fun onClick(sourceView: View, callbackId: Int) {
        when (callbackId) {
            1 -> {
// fragment.parentFragmentManager.popBackStack()
                val vmFragment = fragment
                vmFragment?.parentFragmentManager?.popBackStack()

            }
            // Branches 2 and 3 follow one pattern: they blank the stored URI, then launch
            // settingsLauncher with the matching MIME types.
            2 -> {
// fragment.imageUri = ""
                val vmFragment = fragment
                vmFragment?.imageUri = ""
                // fragment.settingsLauncher.launch(IMAGE_MIME_TYPES)
                vmFragment?.settingsLauncher?.launch(ParcelAndColorUtils.imageMimeTypes)

            }
            3 -> {
// fragment.videoUri = ""
                val vmFragment = fragment
                vmFragment?.videoUri = ""
                // fragment.settingsLauncher.launch(VIDEO_MIME_TYPES)
                vmFragment?.settingsLauncher?.launch(ParcelAndColorUtils.videoMimeTypes)

            }
            4 -> {
// fragment.onClickSaveLocation()
                val vmFragment = fragment
                vmFragment?.onClickSaveLocation()

            }
            5 -> {
// fragment.onClickSave()
                val vmFragment = fragment
                vmFragment?.onClickSave()
                return

            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun setFragment(fragment: MyProfileFragment?) {
        this.fragment = fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.fragment)
        super.requestRebind()
    }


    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, replacing any pending 0x1; bit 0x2 still passes the 0x3
            // mask, so the fragment listeners are refreshed anyway.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.fragment) return false
        setFragment(variable as MyProfileFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        /**
         * Maps view ids to slots so that mapBindings can place views that have an id but no
         * binding expression: thumbnail at 12, height at 13 and the three profileParam views at 14
         * to 16.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.thumbnail, 12)
            sViewsWithIds.put(R.id.height, 13)
            sViewsWithIds.put(R.id.profileParam1, 14)
            sViewsWithIds.put(R.id.profileParam2, 15)
            sViewsWithIds.put(R.id.profileParam3, 16)
        }
    }

    class FocusHideKeyboardListener : View.OnFocusChangeListener {
        @JvmField
        var fragment: MyProfileFragment? = null
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            val vmFragment: MyProfileFragment = fragment!!
            // hide the soft keyboard when a field loses focus
            if (hasFocus == false) {
                val imm = vmFragment.requireContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }

        }
    }

    class TouchClearFocusListener : View.OnTouchListener {
        @JvmField
        var fragment: MyProfileFragment? = null
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val vmFragment: MyProfileFragment = fragment!!
            // touching the background takes the focus away from the text fields
            if (event.action == MotionEvent.ACTION_DOWN) {
                vmFragment.binding.nickName.clearFocus()
                vmFragment.binding.ageEdit.clearFocus()
                vmFragment.binding.addressEdit.clearFocus()
                vmFragment.binding.nameEdit.clearFocus()
                vmFragment.binding.introEdit.clearFocus()
            }
            // Returns false so the touch is not consumed and the background view's own handling
            // still runs.
            return false

        }
    }

    init {
        // Clears the layout tags that mapBindings used to find the views, then tags the root with
        // this binding so the binding can be looked up from the view.
        titleView.setTag(null);
        nameEdit.setTag(null);
        addressEdit.setTag(null);
        ageEdit.setTag(null);
        heightLabel.setTag(null);
        mboundView0 = bindings[0] as LinearLayout
        mboundView0.setTag(null)
        mboundView1 = bindings[1] as ImageView
        mboundView1.setTag(null)
        mboundView2 = bindings[2] as LinearLayout
        mboundView2.setTag(null)
        mboundView3 = bindings[3] as ImageView
        mboundView3.setTag(null)
        mboundView4 = bindings[4] as ImageView
        mboundView4.setTag(null)
        nickName.setTag(null);
        introEdit.setTag(null);
        view.setTag(R.id.dataBinding, this)
// listeners
        mboundView4Object = ClickListener(this, 4)
        mboundView10Object = ClickListener(this, 5)
        mboundView12Object = ClickListener(this, 2)
        mboundView3Object = ClickListener(this, 3)
        mboundView4Object1 = ClickListener(this, 1)
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }
}

/** Slot 5, the height value field (the base binding's heightEdit). */
private val FragmentMyProfileBinding.nickName: EditText get() = heightEdit
