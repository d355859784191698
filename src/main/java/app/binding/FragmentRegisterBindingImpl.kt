/*
 * Binds the registration form to a RegisterFragment stored as the view model: nickname, age and
 * address fields, two gender choices, a terms checkbox, register and next buttons, and three
 * article links. mapBindings fills eighteen slots; nine go to the base binding and eight more to
 * the views declared below, and the extension properties at the end give the base binding's fields
 * their roles here. Dirty value 2 attaches the ten ClickListeners, each tagged with an id that
 * onClick switches on, while either bit reattaches the focus and touch listeners that drop focus
 * and hide the keyboard. Register validates input locally and only then starts
 * registrationCoroutine on the RegisterViewModel.
 */
package app.binding

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.util.SparseIntArray
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.telvevex.unison.R
import com.telvevex.unison.service.model.State
import com.telvevex.unison.view.OutlineTextViewWhite

import callback.ClickListener
import callback.ClickListener.ClickHandler
import app.dialog.AlertDialogFragment
import app.ui.ArticleFragment
import app.ui.RegisterFragment
import app.ui.RegistrationSucceedFragment
import app.viewmodel.RegisterViewModel
import app.viewmodel.registrationCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.telvevex.unison.BR

class FragmentRegisterBindingImpl private constructor(
	view: View,
	bindings: Array<Any?>
) : FragmentRegisterBinding(
	view,
	bindings[7] as EditText,
	bindings[8] as EditText,
	bindings[16] as CheckBox,
	bindings[2] as EditText,
	bindings[12] as TextView,
	bindings[15] as ImageView,
	bindings[14] as ImageView,
	bindings[11] as TextView,
	bindings[13] as TextView
), ClickHandler {

	/**
	 * Slots 14 to 17 are filled by looking up the view ids listed in VIEWS_WITH_IDS.
	 */
	constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 18, null, VIEWS_WITH_IDS))

	/**
	 * Built lazily in executeBindings and reused on later passes, so each view keeps the same
	 * listener object while only its viewModel is updated.
	 */
	var focusListener: ProfileHideKeyboardListener? = null
	var touchListener: ProfileClearFocusTouchListener? = null

	// bit 0: view model changed, bit 1: click listeners not yet bound
	var dirtyFlags: Long = -1L

	val scrollContainer: LinearLayout =
		bindings[0] as LinearLayout

	val contentContainer: LinearLayout =
		bindings[1] as LinearLayout

	val nextButton: TextView =
		bindings[10] as TextView

	val maleLayout: RelativeLayout =
		bindings[3] as RelativeLayout

	val maleLabel: OutlineTextViewWhite =
		bindings[4] as OutlineTextViewWhite

	val femaleLayout: RelativeLayout =
		bindings[5] as RelativeLayout

	val femaleLabel: OutlineTextViewWhite =
		bindings[6] as OutlineTextViewWhite

	val registerButton: ImageView =
		bindings[9] as ImageView

	val thirdArticleClickListener: ClickListener
	val firstArticleClickListener: ClickListener
	val registerClickListener: ClickListener
	val femaleLabelClickListener: ClickListener
	val femaleLayoutClickListener: ClickListener
	val secondArticleClickListener: ClickListener
	val nextClickListener: ClickListener
	val maleLabelClickListener: ClickListener
	val addressClickListener: ClickListener
	val maleLayoutClickListener: ClickListener

	/**
	 * Clears each bound view's tag and stores this binding on the root under R.id.dataBinding. The
	 * click listeners are built before the flags are set to 2 and the rebind is requested, so they
	 * exist when executeBindings attaches them; 2 also replaces the initial -1, leaving bit 0
	 * clear until setViewModel.
	 */
	init {
		addressInput.tag = null
		ageInput.tag = null
		scrollContainer.tag = null
		contentContainer.tag = null
		nextButton.tag = null
		maleLayout.tag = null
		maleLabel.tag = null
		femaleLayout.tag = null
		femaleLabel.tag = null
		registerButton.tag = null
		nickNameInput.tag = null
		secondArticleLink.tag = null
		firstArticleLink.tag = null
		thirdArticleLink.tag = null
		view.setTag(R.id.dataBinding, this)
		thirdArticleClickListener = ClickListener(this, 10)
		firstArticleClickListener = ClickListener(this, 8)
		registerClickListener = ClickListener(this, 6)
		femaleLabelClickListener = ClickListener(this, 4)
		femaleLayoutClickListener = ClickListener(this, 3)
		secondArticleClickListener = ClickListener(this, 9)
		nextClickListener = ClickListener(this, 7)
		maleLabelClickListener = ClickListener(this, 2)
		addressClickListener = ClickListener(this, 5)
		maleLayoutClickListener = ClickListener(this, 1)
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
		val fragment: RegisterFragment? = viewModel
		var hideKeyboardListener: ProfileHideKeyboardListener? = null
		// Either bit refreshes the focus and touch listeners. For example, setViewModel(null)
		// leaves dirty = 1: fragmentDirty is 1 but fragment is null, so both listeners stay null
		// and are removed from the inputs and containers, while the click listeners, guarded by
		// value 2, are left as they were.
		val fragmentDirty = 3L and dirty
		val clearFocusListener: ProfileClearFocusTouchListener?
		if (fragmentDirty != 0L && fragment != null) {
			hideKeyboardListener = focusListener
			if (hideKeyboardListener == null) {
				hideKeyboardListener = ProfileHideKeyboardListener()
				focusListener = hideKeyboardListener
			}
			// The same listener is repointed at the current fragment before being attached, so its
			// lateinit viewModel is set before any event can reach it.
			hideKeyboardListener.viewModel = fragment
			var touch = touchListener
			if (touch == null) {
				touch = ProfileClearFocusTouchListener()
				touchListener = touch
			}
			touch.viewModel = fragment
			clearFocusListener = touch
		} else {
			clearFocusListener = null
		}
		if ((dirty and 2L) != 0L) {
			addressInput.setOnClickListener(addressClickListener)
			nextButton.setOnClickListener(nextClickListener)
			maleLayout.setOnClickListener(maleLayoutClickListener)
			maleLabel.setOnClickListener(maleLabelClickListener)
			femaleLayout.setOnClickListener(femaleLayoutClickListener)
			femaleLabel.setOnClickListener(femaleLabelClickListener)
			registerButton.setOnClickListener(registerClickListener)
			secondArticleLink.setOnClickListener(secondArticleClickListener)
			firstArticleLink.setOnClickListener(firstArticleClickListener)
			thirdArticleLink.setOnClickListener(thirdArticleClickListener)
		}
		if (fragmentDirty != 0L) {
			ageInput.onFocusChangeListener = hideKeyboardListener
			scrollContainer.setOnTouchListener(clearFocusListener)
			contentContainer.setOnTouchListener(clearFocusListener)
			nickNameInput.onFocusChangeListener = hideKeyboardListener
		}
	}

	override fun onClick(view: View?, id: Int) {
		when (id) {
			// Ids 1 and 2 are the male layout and its label, 3 and 4 the female layout and its
			// label, so both parts of a choice act alike.
			1, 2 -> {
				val fragment = viewModel
				if (fragment != null) {
					fragment.selectMale()
				}
			}
			3, 4 -> {
				val fragment = viewModel
				if (fragment != null) {
					fragment.selectFemale()
				}
			}
			5 -> {
				val fragment = viewModel
				if (fragment != null) {
					val locationManager =
						fragment.requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
					if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
						// GPS is on: ask for location permissions
						fragment.permissionLauncher.launch(
							arrayOf(
								Manifest.permission.ACCESS_FINE_LOCATION,
								Manifest.permission.ACCESS_COARSE_LOCATION
							)
						)
						return
					}
					// GPS is off: let the user pick the prefecture by hand
					fragment.showPrefectureDialog()
				}
			}
			6 -> {
				val fragment = viewModel
				if (fragment != null) {
					// Validation gathers every failing message first, so the user sees all
					// problems in one dialog, joined by newlines, rather than one at a time.
					val list = ArrayList<String>()
					if (fragment.binding.nickNameInput.text.isBlank()) {
						list.add(fragment.getString(R.string.error_empty_nick_name))
					}
					if (fragment.prefectureName.isBlank()) {
						list.add(fragment.getString(R.string.error_empty_address))
					}
					// Empty or non-digit text counts as age 0, which fails the range check. A long
					// digit-only string past the int range counts as 0 too.
					val ageText: String = fragment.binding.ageInput.text.toString()
					var allDigits = true
					for (ch in ageText) {
						if (!ch.isDigit()) {
							allDigits = false
							break
						}
					}
					val age: Int = if (allDigits && ageText.isNotEmpty()) {
						fragment.binding.ageInput.text.toString().toIntOrNull() ?: 0
					} else {
						0
					}
					// Accepts 18 to 99 inclusive: "25" gives 25 and passes, "17" gives 17 and
					// fails, and "abc" gives 0 and fails.
					if (age < 18 || age > 99) {
						list.add(fragment.getString(R.string.error_input_age))
					}
					if (!fragment.binding.agreeCheckBox.isChecked) {
						list.add(fragment.getString(R.string.error_confirm_terms_of_service))
					}
					if (!list.isEmpty()) {
						AlertDialogFragment.newInstance(list.joinToString("\n"))
							.show(fragment.parentFragmentManager, "")
						return
					}
					val registerViewModel = fragment.registerViewModel.value as RegisterViewModel
					val nickName: String = fragment.binding.nickNameInput.text.toString()
					val gender: Int = fragment.gender
					val prefecture: String = fragment.prefectureName
					// ignore the tap while a registration is already running
					if (registerViewModel.stateLiveData.value == State.Loading) {
						return
					}
					// Loading is set before the coroutine is launched, so a second tap arriving
					// before the coroutine runs already hits the check above.
					registerViewModel.stateLiveData.value = State.Loading
					registerViewModel.viewModelScope.launch {
						registerViewModel.registrationCoroutine(
							gender,
							nickName,
							age,
							prefecture
						)
					}
				}
			}
			7 -> {
				val fragment = viewModel
				if (fragment != null) {
					val fragmentManager = fragment.parentFragmentManager
					val transaction = fragmentManager.beginTransaction()
					// add keeps the register form underneath the success screen, and the unnamed
					// back-stack entry lets Back remove it again.
					transaction.add(R.id.container, RegistrationSucceedFragment(), null)
					transaction.addToBackStack(null)
					transaction.commit()
				}
			}
			// Ids 8 to 10 open ArticleFragment at index 0, 1 or 2; the entry is named
			// RegisterFragment.TAG, so a pop by that name can return to this form.
			8 -> {
				val fragment = viewModel
				if (fragment != null) {
					val fragmentManager = fragment.parentFragmentManager
					val transaction = fragmentManager.beginTransaction()
					transaction.add(R.id.container, ArticleFragment.newInstance(0), null)
					transaction.addToBackStack(RegisterFragment.TAG)
					transaction.commit()
				}
			}
			9 -> {
				val fragment = viewModel
				if (fragment != null) {
					val fragmentManager = fragment.parentFragmentManager
					val transaction = fragmentManager.beginTransaction()
					transaction.add(R.id.container, ArticleFragment.newInstance(1), null)
					transaction.addToBackStack(RegisterFragment.TAG)
					transaction.commit()
				}
			}
			10 -> {
				val fragment = viewModel
				if (fragment != null) {
					val fragmentManager = fragment.parentFragmentManager
					val transaction = fragmentManager.beginTransaction()
					transaction.add(R.id.container, ArticleFragment.newInstance(2), null)
					transaction.addToBackStack(RegisterFragment.TAG)
					transaction.commit()
				}
			}
		}
	}

	override fun hasPendingBindings(): Boolean {
		synchronized(this) {
			return dirtyFlags != 0L
		}
	}

	override fun setViewModel(viewModel: RegisterFragment?) {
		this.viewModel = viewModel
		synchronized(this) {
			dirtyFlags = dirtyFlags or 1L
		}
		notifyPropertyChanged(BR.viewModel)
		requestRebind()
	}

	class ProfileClearFocusTouchListener : View.OnTouchListener {
		lateinit var viewModel: RegisterFragment

		/**
		 * On each press, clearing focus from both inputs makes the ProfileHideKeyboardListener
		 * attached to them hide the keyboard; returning false leaves the touch unconsumed so the
		 * container still handles it.
		 */
		override fun onTouch(view: View, event: MotionEvent): Boolean {
			val fragment = viewModel
			if (event.action == MotionEvent.ACTION_DOWN) {
				fragment.binding.nickNameInput.clearFocus()
				fragment.binding.ageInput.clearFocus()
			}
			return false
		}
	}

	class ProfileHideKeyboardListener : View.OnFocusChangeListener {
		lateinit var viewModel: RegisterFragment

		override fun onFocusChange(view: View, hasFocus: Boolean) {
			val fragment = viewModel
			// Only losing focus hides the keyboard; gaining focus does nothing here.
			if (!hasFocus) {
				// Hide keyboard
				val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
				imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
			}
		}
	}

	companion object {
		/**
		 * Maps view ids to binding slots for mapBindings; slots 14 to 16 feed the base binding the
		 * selectedMale and selectedFemale images and the checkbox.
		 */
		val VIEWS_WITH_IDS = SparseIntArray()

		init {
			VIEWS_WITH_IDS.put(R.id.selectedMale, 14)
			VIEWS_WITH_IDS.put(R.id.selectedFemale, 15)
			VIEWS_WITH_IDS.put(R.id.checkbox, 16)
			VIEWS_WITH_IDS.put(R.id.caption, 17)
		}
	}

    /**
     * Sets the flags to 2, dropping a pending 1, but since executeBindings tests against 3, both
     * the click listeners and the focus and touch listeners are reattached.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Returns false for any other variable id so the caller knows it was not handled; a null value
     * clears the view model.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(variable as RegisterFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}

/** Slot 7, the address field (the base binding's nameInput). */
private val FragmentRegisterBinding.addressInput: EditText get() = nameInput

/** Slot 8, the age field (the base binding's emailInput). */
private val FragmentRegisterBinding.ageInput: EditText get() = emailInput

/** Slot 2, the nickname field (the base binding's phoneInput). */
private val FragmentRegisterBinding.nickNameInput: EditText get() = phoneInput

/** Slots 11 to 13, the terms, privacy and trade-law links (saveLabel, errorText, cancelLabel). */
private val FragmentRegisterBinding.firstArticleLink: TextView get() = saveLabel
private val FragmentRegisterBinding.secondArticleLink: TextView get() = errorText
private val FragmentRegisterBinding.thirdArticleLink: TextView get() = cancelLabel
