/*
 * Binds the inquiry layout to an InquiryFragment. The private constructor receives five mapped
 * slots, passes slots 2 and 4 to the base and keeps the root, back icon and submit button. init
 * clears their tags, creates ClickListener instances with ids 1 to 3 and schedules a first pass.
 * executeBindings attaches the click listeners when bit 2 is set. When bit 1 or 2 is set, it also
 * points the input's focus listener at a reused InquiryHideKeyboardListener tied to the current
 * fragment. onClick routes each id to clearing focus, popping the back stack or starting an
 * inquiry request.
 */
package app.binding

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.telvevex.unison.R
import com.telvevex.unison.service.model.State

import callback.ClickListener
import callback.ClickListener.ClickHandler
import app.ui.InquiryFragment
import app.viewmodel.sendInquiryCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.telvevex.unison.BR

class FragmentInquiryBindingImpl private constructor(
    view: View,
    bindings: Array<Any?>
) : FragmentInquiryBinding(
    view,
    bindings[2] as EditText,
    bindings[4] as RecyclerView
), ClickHandler {

    /**
     * Maps the views once, so the same array feeds both the base constructor arguments and the
     * property initializers below.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 5, null, VIEW_INDEX_MAP))

    /**
     * Created on the first pass that has a fragment and reused afterwards; only its viewModel is
     * swapped.
     */
    var focusListener: InquiryHideKeyboardListener? = null

    /** The inquiry text field (the base binding's searchInput). */
    val inquiryInput: EditText get() = searchInput

    // bit 0: view model changed, bit 1: click listeners not yet bound
    var dirtyFlags: Long = -1L

    /**
     * Slots 0, 1 and 3 are kept here; slots 2 and 4 already went to the base as searchInput and
     * list.
     */
    val rootLayout: LinearLayout =
        bindings[0] as LinearLayout

    val backIcon: ImageView =
        bindings[1] as ImageView

    val submitButton: TextView =
        bindings[3] as TextView

    /**
     * Assigned in init; ids 3, 1 and 2 are the values onClick switches on for submit, root and
     * back icon.
     */
    val submitClickListener: ClickListener
    val rootClickListener: ClickListener
    val backIconListener: ClickListener

    init {
        inquiryInput.tag = null
        rootLayout.tag = null
        backIcon.tag = null
        submitButton.tag = null
        // Tags the root view with this binding so the binding can be looked up from the view.
        view.setTag(R.id.dataBinding, this)
        submitClickListener = ClickListener(this, 3)
        rootClickListener = ClickListener(this, 1)
        backIconListener = ClickListener(this, 2)
        synchronized(this) {
            // Overrides the initial -1 so only bit 2 is pending. The first pass then attaches the
            // click listeners and, because 2 also passes the 3L mask, installs the focus listener.
            dirtyFlags = 2L
        }
        requestRebind()
    }

    override fun executeBindings() {
        // Taking and clearing the flags under the lock means a setViewModel during the pass leaves
        // its bit for the next pass.
        val dirty: Long = synchronized(this) {
            val flags = dirtyFlags
            dirtyFlags = 0L
            flags
        }
        var hideKeyboardListener: InquiryHideKeyboardListener? = null
        val fragment: InquiryFragment? = viewModel
        // Either bit 1 (setViewModel) or bit 2 (construction or invalidateAll) triggers the focus
        // listener refresh; for example, dirty = 1 gives 1, while dirty = 0 gives 0 and skips it.
        val fragmentDirty = 3L and dirty
        // The listener's lateinit viewModel is assigned before the listener is ever installed, so
        // onFocusChange never reads it unset.
        if (fragmentDirty != 0L && fragment != null) {
            hideKeyboardListener = focusListener
            if (hideKeyboardListener == null) {
                hideKeyboardListener = InquiryHideKeyboardListener()
                focusListener = hideKeyboardListener
            }
            hideKeyboardListener.viewModel = fragment
        }
        if (fragmentDirty != 0L) {
            // With no fragment, the local stays null and this call removes any focus listener set
            // earlier.
            inquiryInput.onFocusChangeListener = hideKeyboardListener
        }
        if ((dirty and 2L) != 0L) {
            rootLayout.setOnClickListener(rootClickListener)
            backIcon.setOnClickListener(backIconListener)
            submitButton.setOnClickListener(submitClickListener)
        }
    }

    override fun onClick(view: View?, id: Int) {
        when (id) {
            1 -> {
                val fragment = viewModel
                if (fragment != null) {
                    // A tap on the root layout clears focus from the input, and the installed
                    // focus listener then hides the keyboard.
                    fragment.binding.inquiryInput.clearFocus()
                }
            }
            2 -> {
                val fragment = viewModel
                if (fragment != null) {
                    // The back icon pops the parent fragment manager's back stack.
                    fragment.parentFragmentManager.popBackStack()
                }
            }
            3 -> {
                val fragment = viewModel
                if (fragment != null) {
                    // Blank or whitespace-only text sends nothing; for example, "  " is ignored
                    // while " hi " is sent as typed, untrimmed.
                    if (!fragment.binding.inquiryInput.text.isBlank()) {
                        val userViewModel = fragment.userViewModel
                        val inquiry: String = fragment.binding.inquiryInput.text.toString()
                        // ignore the tap while a request is already running
                        if (userViewModel.stateHolder.value != State.Loading) {
                            // Setting Loading before launch means a second tap arriving before the
                            // coroutine runs already sees Loading and is dropped.
                            userViewModel.stateHolder.value = State.Loading
                            userViewModel.viewModelScope.launch {
                                userViewModel.sendInquiryCoroutine(inquiry)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        // True while any bit remains set.
        synchronized(this) { return dirtyFlags != 0L }
    }

    override fun setViewModel(viewModel: InquiryFragment?) {
        this.viewModel = viewModel
        synchronized(this) {
            // ORing keeps a still-pending bit 2 from init.
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(BR.viewModel)
        requestRebind()
    }

    class InquiryHideKeyboardListener : View.OnFocusChangeListener {
        lateinit var viewModel: InquiryFragment

        override fun onFocusChange(view: View, hasFocus: Boolean) {
            val fragment = viewModel
            // Only a loss of focus hides the keyboard; gaining focus leaves it as is.
            if (!hasFocus) {
                // Hide keyboard
                val imm =
                    fragment.requireContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }


    override fun invalidateAll() {
        synchronized(this) {
            // Resets to bit 2 alone, which also passes the 3L mask, so both the click listeners
            // and the focus listener are set again.
            dirtyFlags = 2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only BR.viewModel is accepted; the nullable cast lets a null fragment through to clear
        // the view model.
        if (variableId != BR.viewModel) return false
        setViewModel(variable as InquiryFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        val VIEW_INDEX_MAP: SparseIntArray = SparseIntArray()

        init {
            // Only recyclerView is matched by id, into slot 4; mapBindings fills the other slots
            // by tag.
            VIEW_INDEX_MAP.put(R.id.recyclerView, 4)
        }
    }
}
