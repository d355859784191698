/*
 * Wires the registration-success screen, mapping a root layout, a back icon, two text fields, a
 * submit text, a navigation text and a header into seven slots. Four ClickListeners carry ids 1 to
 * 4 back to onClick, and one shared focus listener hides the keyboard when either field loses
 * focus. setViewModel raises bit 0, while the constructor and invalidateAll set bit 1.
 * executeBindings takes and clears the flags under the lock, attaches the click listeners only for
 * bit 1, and refreshes the focus listener for either bit. Taps clear focus, go back, or pass both
 * field texts to MyUserViewModel.preLoginSucceed once neither is blank.
 */
package app.binding

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import callback.ClickListener
import com.telvevex.unison.R
import app.ui.RegistrationSucceedFragment
import app.viewmodel.MyUserViewModel
import com.telvevex.unison.BR

/**
 * Slots 2 and 3 become the superclass's firstEditText and secondEditText, read here as emailEdit
 * and passwordEdit.
 */
class FragmentRegistrationSucceedBindingImpl private constructor(
    view: View,
    bindings: Array<Any?>
) : FragmentRegistrationSucceedBinding(
    view,
    bindings[2] as EditText,
    bindings[3] as EditText
), ClickListener.ClickHandler {

    override fun invalidateAll() {
        // This replaces the flags with 0x2 instead of OR-ing. executeBindings tests 0x3 for the
        // focus listener, so bit 1 alone still rebinds everything.
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(variable as RegistrationSucceedFragment?)
        return true
    }

    companion object {
        // Binding indexes of the views that are found by their ids
        @JvmField
        val VIEW_IDS = SparseIntArray()

        init {
            // The header is the only view found by id, in slot 6; the other six slots come from
            // the mapping of the layout's tagged views.
            VIEW_IDS.put(R.id.header, 6)
        }
    }

    /**
     * The four callbacks carry ids 1 to 4, matching the onClick branches: 1 root layout, 2 back
     * icon, 3 submit text, 4 navigation text.
     */
    val mCallback3: ClickListener
    val navigation: TextView

    // Bit 0: view model changed, bit 1: everything needs rebinding
    var mDirtyFlags: Long = -1
    val rootLayout: RelativeLayout
    val mCallback5: ClickListener
    val mCallback4: ClickListener
    val mCallback6: ClickListener
    val submitButton: TextView
    val backIcon: ImageView

    /**
     * Created on the first executeBindings that has a non-null fragment, then kept and reused,
     * with only its fragment swapped.
     */
    var focusKeyboardHideListener: FocusKeyboardHideListener? = null

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 7, null, VIEW_IDS))

    init {
        // Clears the layout tags of the mapped views, starting with the email field the superclass
        // constructor has already stored from slot 2.
        emailEdit.tag = null
        val layout = bindings[0] as RelativeLayout

        rootLayout = layout
        rootLayout.tag = null
        val imageView = bindings[1] as ImageView
        imageView.tag = null
        val textView1 = bindings[4] as TextView

        this.backIcon = imageView
        submitButton = textView1
        submitButton.tag = null
        val textView2 = bindings[5] as TextView

        navigation = textView2
        navigation.tag = null
        passwordEdit.tag = null
        view.setTag(R.id.dataBinding, this)
        mCallback3 = ClickListener(this, 1)
        mCallback4 = ClickListener(this, 2)
        mCallback5 = ClickListener(this, 3)
        mCallback6 = ClickListener(this, 4)

        // Bit 1 makes the first executeBindings attach the click listeners and the focus listener.
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    public override fun executeBindings() {
        var javaLangObjectNullCheck: RegistrationSucceedFragment? = null
        var dirtyFlags: Long = 0
        // The flags are copied and cleared in one locked step. A setViewModel that arrives during
        // binding sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        if (dirtyFlags and 0x3L != 0L) {
            javaLangObjectNullCheck = viewModel
        }
        var previousValue: FocusKeyboardHideListener? = null

        // With a null fragment, previousValue stays null and both fields lose their focus
        // listener. For example, setViewModel(null) sets flag 0x1, and the next pass assigns null
        // to both fields.
        if (dirtyFlags and 0x3L != 0L) {
            if (javaLangObjectNullCheck != null) {
                previousValue = focusKeyboardHideListener
                if (previousValue == null) {
                    previousValue = FocusKeyboardHideListener()
                    focusKeyboardHideListener = previousValue
                }
                previousValue.viewModel = javaLangObjectNullCheck
            }
        }
        if (dirtyFlags and 0x2L != 0L) {

            rootLayout.setOnClickListener(mCallback3)
            backIcon.setOnClickListener(mCallback4)
            submitButton.setOnClickListener(mCallback5)
            navigation.setOnClickListener(mCallback6)

        }
        if (dirtyFlags and 0x3L != 0L) {

            emailEdit.onFocusChangeListener = previousValue
            passwordEdit.onFocusChangeListener = previousValue
        }
    }

    /**
     * Pending while any bit is set, including the initial -1.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    override fun onClick(
        view: View,
        id: Int
    ) {
        var viewModel: RegistrationSucceedFragment?
        var registerModel: FragmentRegistrationSucceedBinding
        when (id) {


            // A tap on the root layout clears focus from both fields through the fragment's
            // binding, and that focus loss lets FocusKeyboardHideListener hide the keyboard.
            1 -> {
                viewModel = this.viewModel
                if (viewModel != null) {
                    registerModel = viewModel.binding
                    registerModel.emailEdit.clearFocus()
                    registerModel = viewModel.binding
                    registerModel.passwordEdit.clearFocus()
                }


            }
            2 -> {
                viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.navigateBack()
                }
            }
            // Returns without calling the view model when either field is null or blank; for
            // example, an email of "  " stops here. Otherwise it casts the fragment's
            // viewModel.value to MyUserViewModel and passes both texts.
            3 -> {
                viewModel = this.viewModel
                if (viewModel != null) {

                    val emailText = viewModel.binding.emailEdit.text
                    if (emailText.isNullOrBlank())
                        return
                    val passwordText = viewModel.binding.passwordEdit.text
                    if (passwordText.isNullOrBlank())
                        return

                    (viewModel.viewModel.value as MyUserViewModel)
                        .preLoginSucceed(
                            viewModel.binding.emailEdit.text.toString(),
                            viewModel.binding.passwordEdit.text.toString()
                        )

                }

            }
            // The navigation text does the same as the back icon.
            4 -> {
                viewModel = this.viewModel
                if (viewModel != null) {

                    viewModel.navigateBack()
                }
            }
        }
    }

    /**
     * OR-ing bit 0 keeps a pending bit 1 from the constructor or invalidateAll.
     */
    override fun setViewModel(viewModel: RegistrationSucceedFragment?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.viewModel)
        requestRebind()
    }

    /**
     * viewModel is lateinit, so it must be assigned before the first focus change; executeBindings
     * assigns it before attaching the listener to the fields.
     */
    class FocusKeyboardHideListener : View.OnFocusChangeListener {
        lateinit var viewModel: RegistrationSucceedFragment

        override
        fun onFocusChange(v: View, hasFocus: Boolean) {
            val viewModel = this.viewModel
            // Acts only on focus loss. requireContext throws if the fragment is not attached, and
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
            if (!hasFocus) {
                val imm = viewModel.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }


    }

}

/** Slot 2, the mail address field (the base binding's firstEditText). */
private val FragmentRegistrationSucceedBinding.emailEdit: EditText get() = firstEditText

/** Slot 3, the password field (the base binding's secondEditText). */
private val FragmentRegistrationSucceedBinding.passwordEdit: EditText get() = secondEditText
