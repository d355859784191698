/*
 * Binds the email registration screen, with two text inputs, a back icon and a login button on a
 * root layout, to a RegisterEmailFragment view model. Init sets the dirty value to 2 so the first
 * pass attaches three ClickListeners, each with an id that onClick switches on. setViewModel adds
 * 1, and either bit reattaches a shared focus listener that hides the keyboard when an input loses
 * focus. A tap on the root clears focus, the back icon pops the back stack, and the login button
 * starts registerEmailCoroutine on the shared MyUserViewModel once both fields are filled.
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

import com.telvevex.unison.R
import com.telvevex.unison.service.model.State

import callback.ClickListener
import callback.ClickListener.ClickHandler
import app.ui.RegisterEmailFragment
import app.viewmodel.MyUserViewModel
import app.viewmodel.registerEmailCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.telvevex.unison.BR

class FragmentRegisterEmailBindingImpl private constructor(
	view: View,
	bindings: Array<Any?>
) : FragmentRegisterEmailBinding(
	view,
	bindings[2] as EditText,
	bindings[3] as EditText
), ClickHandler {

	/**
	 * With no id map, mapBindings fills the five slots 0 to 4 without looking any up by view id.
	 */
	constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 5, null, null))

	var focusListener: LoginHideKeyboardListener? = null

	// bit 0: view model changed, bit 1: click listeners not yet bound
	var dirtyFlags: Long = -1L

	val rootLayout: LinearLayout =
		bindings[0] as LinearLayout

	val backIcon: ImageView =
		bindings[1] as ImageView

	val loginButton: TextView =
		bindings[4] as TextView

	val backIconListener: ClickListener
	val loginClickListener: ClickListener
	val rootClickListener: ClickListener

	init {
		firstInput.tag = null
		rootLayout.tag = null
		backIcon.tag = null
		loginButton.tag = null
		secondInput.tag = null
		view.setTag(R.id.dataBinding, this)
		backIconListener = ClickListener(this, 2)
		loginClickListener = ClickListener(this, 3)
		rootClickListener = ClickListener(this, 1)
		synchronized(this) {
			dirtyFlags = 2L
		}
		requestRebind()
	}

	override fun executeBindings() {
		val dirty: Long = synchronized(this) {
			val flags = dirtyFlags
			dirtyFlags = 0L
			flags
		}
		var hideKeyboardListener: LoginHideKeyboardListener? = null
		val fragment: RegisterEmailFragment? = viewModel
		// With a null view model the listener stays null and is cleared from both inputs; with one
		// set, the existing listener is reused and repointed at it.
		val fragmentDirty = 3L and dirty
		if (fragmentDirty != 0L && fragment != null) {
			hideKeyboardListener = focusListener
			if (hideKeyboardListener == null) {
				hideKeyboardListener = LoginHideKeyboardListener()
				focusListener = hideKeyboardListener
			}
			hideKeyboardListener.viewModel = fragment
		}
		if (fragmentDirty != 0L) {
			firstInput.onFocusChangeListener = hideKeyboardListener
			secondInput.onFocusChangeListener = hideKeyboardListener
		}
		if ((dirty and 2L) != 0L) {
			rootLayout.setOnClickListener(rootClickListener)
			backIcon.setOnClickListener(backIconListener)
			loginButton.setOnClickListener(loginClickListener)
		}
	}

	override fun onClick(view: View?, id: Int) {
		when (id) {
			// Clearing focus from both inputs fires the focus listener, which hides the keyboard.
			1 -> {
				val fragment = viewModel
				if (fragment != null) {
					fragment.binding.firstInput.clearFocus()
					fragment.binding.secondInput.clearFocus()
				}
			}
			2 -> {
				val fragment = viewModel
				if (fragment != null) {
					fragment.parentFragmentManager.popBackStack()
				}
			}
			3 -> {
				val fragment = viewModel
				if (fragment != null) {
					if (!fragment.binding.firstInput.text.isNullOrBlank()) {
						if (!fragment.binding.secondInput.text.isNullOrBlank()) {
							val userViewModel = fragment.sharedViewModel.value as MyUserViewModel
							val email: String = fragment.binding.firstInput.text.toString()
							val password: String = fragment.binding.secondInput.text.toString()
							// ignore the tap while a request is already running
							if (userViewModel.stateHolder.value != State.Loading) {
								// Setting Loading before launching means a second tap arriving
								// before the coroutine starts is already ignored by the check
								// above.
								userViewModel.stateHolder.value = State.Loading
								userViewModel.viewModelScope.launch {
									userViewModel.registerEmailCoroutine(email, password)
								}
							}
						}
					}
				}
			}
		}
	}

	override fun hasPendingBindings(): Boolean {
		synchronized(this) { return dirtyFlags != 0L }
	}

	override fun setViewModel(viewModel: RegisterEmailFragment?) {
		this.viewModel = viewModel
		synchronized(this) {
			dirtyFlags = dirtyFlags or 1L
		}
		notifyPropertyChanged(BR.viewModel)
		requestRebind()
	}

	class LoginHideKeyboardListener : View.OnFocusChangeListener {
		lateinit var viewModel: RegisterEmailFragment

		override fun onFocusChange(view: View, hasFocus: Boolean) {
			val fragment = viewModel
			if (!hasFocus) {
				// Hide keyboard
				val imm =
					fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
				imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
			}
		}
	}

    /**
     * Sets the flags to 2, replacing a pending 1; since executeBindings tests against 3, the focus
     * listener is reattached along with the click listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(variable as RegisterEmailFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
