/*
 * Connects the message thread layout to click handling. Construction maps six views, clears their
 * tags, registers the binding on the root, sets bit 0x2 and requests a rebind; the next
 * executeBindings consumes that bit to attach three listeners. onClick reads viewModel when a
 * click arrives: action 1 opens settings, while 2 and 3 set the adapter filter and swap the two
 * icons' images.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callback.ClickListener
import app.ui.MessageThreadFragment
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity
import com.telvevex.unison.BR

class FragmentMessageThreadBindingImpl private constructor(
    view: View,
    bindings: Array<out Any?>
) : FragmentMessageThreadBinding(
    view,
    bindings[5] as RecyclerView,
    bindings[4] as SwipeRefreshLayout,
    bindings[2] as ImageView,
    bindings[3] as ImageView
),
    ClickListener.ClickHandler {

    /**
     * The six slots match the view count passed to mapBindings; SPARSE_INT_ARRAY pins the refresh layout
     * and recycler view to slots 4 and 5.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 6, null, SPARSE_INT_ARRAY))

    /**
     * Taken from slot 1 in init; it receives the action 1 listener.
     */
    val infoButton: android.widget.ImageView

    // bit 1: view model changed, bit 2: click listeners not bound yet
    var dirtyFlags: Long = -1L

    /**
     * The number given to each listener is the action that onClick switches on.
     */
    val allButton = ClickListener(this, 2)
    val threadButton = ClickListener(this, 3)
    val backButton = ClickListener(this, 1)

    /**
     * Bit 0x1 triggers no work in executeBindings; onClick reads the field at click time, so a
     * null viewModel makes clicks no-ops.
     */
    override fun setViewModel(viewModel: MessageThreadFragment?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyPropertyChanged(BR.viewModel)
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Flags are copied and zeroed under the lock, so changes made during this pass set bits for
     * the next one.
     */
    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        if ((dirtyFlags and 0x2L) != 0L) {
            this.infoButton.setOnClickListener(backButton)
            this.errorIcon.setOnClickListener(allButton)
            this.loadingIcon.setOnClickListener(threadButton)
        }
    }

    /**
     * Action 2 shows errorIcon on and loadingIcon off with filter 1; action 3 shows the reverse
     * with filter 2.
     */
    override fun onClick(view: View?, action: Int) {
        when(action) {
            1 -> {
                // The cast throws if the fragment has no activity or it is not a MainActivity.
                viewModel?.let {
                    (it.activity as MainActivity).showSettingsFragment()
                }
            }
            2 -> {
                viewModel?.let {
                    it.messageThreadAdapter.setFilterType(1)
                    it.binding.errorIcon.setImageResource(R.drawable.button_message_all_on)
                    it.binding.loadingIcon.setImageResource(R.drawable.button_message_info_off)
                }
            }
            3 -> {
                viewModel?.let {
                    it.messageThreadAdapter.setFilterType(2)
                    it.binding.errorIcon.setImageResource(R.drawable.button_message_all_off)
                    it.binding.loadingIcon.setImageResource(R.drawable.button_message_info_on)
                }
            }
        }
    }


    /**
     * Replaces the flags with 0x2 instead of adding it, so the next pass reattaches all three
     * listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(variable as MessageThreadFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmField
        val SPARSE_INT_ARRAY = SparseIntArray().apply {
            put(R.id.swipeRefreshLayout, 4)
            put(R.id.recyclerView, 5)
        }
    }

    /**
     * Runs after the property initializers, so the listeners exist before the first rebind
     * requested here.
     */
    init {
        (bindings[0] as LinearLayout).setTag(null as String?)
        this.infoButton = bindings[1] as android.widget.ImageView
        this.infoButton.setTag(null as String?)
        this.errorIcon.setTag(null as String?)
        this.loadingIcon.setTag(null as String?)
        view.setTag(R.id.dataBinding, this as FragmentMessageThreadBindingImpl)

        synchronized(this) {
            this.dirtyFlags = 0x2L
        }
        requestRebind()
    }
}
