/*
 * Binds a screen of two text fields, a background layout, an icon and a button to a
 * SucceedFragment. mapBindings finds five views: slots 2 and 3 go to the base class as the text
 * fields, and the rest are kept here. setViewModel and invalidateAll set dirty bits and request a
 * rebind, and executeBindings then attaches the click listeners and one shared focus listener that
 * hides the keyboard. onClick routes by source id to clearing focus, popping the back stack, or
 * submitting the entered address and password to the fragment's MyUserViewModel.
 */
package app.binding

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import callback.ClickListener
import com.telvevex.unison.R
import com.telvevex.unison.service.model.State
import kotlinx.coroutines.launch
import app.ui.SucceedFragment
import app.viewmodel.MyUserViewModel
import com.telvevex.unison.BR

class FragmentSucceedBindingImpl private constructor(
    view: View,
    bindings: Array<Any?>
) : FragmentSucceedBinding(
    view,
    bindings[2] as EditText,
    bindings[3] as EditText
), ClickListener.ClickHandler {

    // Bit 0: view model changed, bit 1: everything needs rebinding
    var dirtyFlags: Long = -1
    val rootLayout: LinearLayout
    val loginIconView: ImageView
    val mCallback6: ClickListener
    val mCallback8: ClickListener
    val mCallback7: ClickListener
    val registerButton: TextView

    var focusKeyboardHideListener: FocusKeyboardHideListener? = null

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 5, null, null))

    /**
     * The primary constructor's mapped array stays in scope here, so the remaining slots 0, 1 and
     * 4 are read from it directly.
     */
    init {
        // Each mapped view's tag is reset to null once its reference is held.
        emailEdit.tag = null
        val rootLayout = bindings[0] as LinearLayout

        this.rootLayout = rootLayout
        rootLayout.tag = null
        val loginIcon = bindings[1] as ImageView


        loginIconView = loginIcon
        loginIcon.tag = null
        this.registerButton = bindings[4] as TextView
        this.registerButton.tag = null
        passwordEdit.tag = null
        view.setTag(R.id.dataBinding, this)

        // Each ClickListener carries the source id that onClick switches on: 1 for the root
        // layout, 2 for the login icon and 3 for the register button.
        mCallback7 = ClickListener(this, 1)
        mCallback8 = ClickListener(this, 2)
        mCallback6 = ClickListener(this, 3)
        // Flag 2 makes the first executeBindings pass both attach the click listeners and set the
        // focus listeners.
        synchronized(this) { dirtyFlags = 0x2L }
        requestRebind()
    }


    /**
     * The flags are copied and cleared under the lock, so a change that arrives during this pass
     * sets fresh bits for the next pass and is not lost.
     */
    public override fun executeBindings() {
        var javaLangObjectNullCheck: SucceedFragment? = null
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        // Mask 0x3 accepts either bit: after setViewModel alone the flags are 1, and 1 and 3 is
        // nonzero, so the fragment is read again.
        if (dirtyFlags and 0x3L != 0L) {
            javaLangObjectNullCheck = viewModel
        }
        var viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener: FocusKeyboardHideListener? =
            null
        if (dirtyFlags and 0x3L != 0L) {
            // With no view model the listener stays null, so the focus listeners on both fields
            // are cleared below.
            if (javaLangObjectNullCheck != null) {
                viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener =
                    focusKeyboardHideListener
                // The listener is created on the first pass and reused; later passes only swap the
                // fragment it points to.
                if (viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener == null) {
                    viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener =
                        FocusKeyboardHideListener()
                    focusKeyboardHideListener =
                        viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener
                }
                viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener.viewModel =
                    javaLangObjectNullCheck
            }
        }
        // Click listeners are attached only on a full rebind, because onClick reads viewModel at
        // click time and needs no rebinding when it changes.
        if (dirtyFlags and 0x2L != 0L) {

            rootLayout.setOnClickListener(mCallback7)
            loginIconView.setOnClickListener(mCallback8)
            registerButton.setOnClickListener(mCallback6)
        }
        if (dirtyFlags and 0x3L != 0L) {


            emailEdit.onFocusChangeListener =
                viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener
            passwordEdit.onFocusChangeListener =
                viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (dirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }


    /**
     * A null viewModel makes every branch do nothing.
     */
    override fun onClick(v: View, sourceId: Int) {
        when (sourceId) {
            // Clearing focus from both fields makes the focus listener hide the keyboard.
            1 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    viewModel.binding.emailEdit.clearFocus()
                    viewModel.binding.passwordEdit.clearFocus()
                }
            }
            // The login icon pops the parent fragment manager's back stack.
            2 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    viewModel.parentFragmentManager.popBackStack()
                }
            }
            // The register button submits the two fields.
            3 -> {


                val viewModel = viewModel
                if (viewModel != null) {


                    viewModel.apply {

                        val emailText = binding.emailEdit.text
                        // Because apply is inline, this return leaves onClick itself, so an empty
                        // or blank address or password sends nothing.
                        if (emailText.isNullOrBlank()) return
                        val passwordText = binding.passwordEdit.text
                        if (passwordText.isNullOrBlank()) return

                        // An unregistered user gets preLoginSucceed with both texts; any other
                        // user goes through the login path below.
                        if (isUnregistered)
                            (this.viewModel.value as MyUserViewModel)
                                .preLoginSucceed(
                                    binding.emailEdit.text.toString(),
                                    binding.passwordEdit.text.toString()
                                )
                        else {
                            val value = this.viewModel.value as MyUserViewModel
                            val email = binding.emailEdit.text.toString()
                            val password = binding.passwordEdit.text.toString()
                            // A login already in progress is not started again
                            if (value.state.value != State.Loading) {
                                // Because Loading is set on the clicking thread before the
                                // coroutine starts, a second tap arriving before login runs
                                // already sees Loading and is ignored.
                                value.state.value = State.Loading
                                // The coroutine runs in the view model's scope, so it is cancelled
                                // when that view model is cleared rather than when this view goes
                                // away.
                                value.viewModelScope.launch {
                                    value.login(email, password)
                                }
                            }
                        }


                    }
                }
            }
        }
    }

    /**
     * Only bit 1 is set, so the next pass refreshes the focus listeners but does not reattach
     * click listeners.
     */
    override fun setViewModel(viewModel: SucceedFragment?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.viewModel)
        requestRebind()
    }

    /**
     * viewModel must be set before the listener is attached, and executeBindings always assigns it
     * first.
     */
    class FocusKeyboardHideListener : View.OnFocusChangeListener {
        lateinit var viewModel: SucceedFragment
        override
        fun onFocusChange(v: View, hasFocus: Boolean) {
            val viewModel = this.viewModel
            // Gaining focus leaves the keyboard alone; only losing it hides the keyboard, using
            // the focused view's window token.
            if (!hasFocus) {
                // requireContext throws IllegalStateException if the fragment is not attached when
                // focus is lost.
                val imm = viewModel.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }

    }

    /**
     * This replaces any pending bits with 2, which the 0x3 mask still treats as a view model
     * change, so a pending setViewModel is not dropped.
     */
    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x2L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Any other id returns false; a value that is not a SucceedFragment or null fails the cast
        // with ClassCastException.
        if (variableId != BR.viewModel) return false
        setViewModel(variable as SucceedFragment?)
        return true
    }
}

/** The base binding's mail address field. */
private val FragmentSucceedBinding.emailEdit: EditText get() = usernameInput

/** The base binding's password field. */
private val FragmentSucceedBinding.passwordEdit: EditText get() = passwordInput
