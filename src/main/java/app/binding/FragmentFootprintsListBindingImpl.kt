/*
 * Binds a footprints list screen with two ImageViews, a SwipeRefreshLayout and a RecyclerView.
 * Click id 1 asks the fragment's MainActivity to show settings, and id 2 swaps the container to a
 * FootprintsThumbnailFragment. Property initializers build the listeners first. The init block
 * then takes the mapped views, sets bit 2 and requests a rebind so executeBindings attaches the
 * listeners; setFragment only sets bit 1.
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
import app.ui.FootprintsThumbnailFragment
import app.ui.FootprintsListFragment
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity
import com.telvevex.unison.BR

/**
 * Takes the array that mapBindings filled once; slot 4 goes to the superclass as the RecyclerView
 * and slot 3 as the SwipeRefreshLayout.
 */
class FragmentFootprintsListBindingImpl private constructor(
        view: View,
        bindings: Array<out Any?>
) : FragmentFootprintsListBinding(view, bindings[4] as RecyclerView, bindings[3] as SwipeRefreshLayout),
        ClickListener.ClickHandler {

    /**
     * There are five slots: SPARSE_INT_ARRAY places swipeRefreshLayout at 3 and recyclerView at 4,
     * and binding tags fill slots 0 to 2.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 5, null, SPARSE_INT_ARRAY))

    val firstButton: android.widget.ImageView
    val secondButton: android.widget.ImageView

    // bit 1: view model changed, bit 2: click listeners not bound yet
    var dirtyFlags: Long = -1L

    /**
     * These run before the init block, because Kotlin runs property initializers and init blocks
     * in source order.
     */
    val listenerOne = ClickListener(this, 1)
    val listenerTwo = ClickListener(this, 2)

    override fun setFragment(viewModel: FootprintsListFragment?) {
        this.fragment = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyPropertyChanged(BR.fragment)
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        // Bit 1 alone does nothing here, because clicks read fragment at the moment they happen.
        if ((dirtyFlags and 0x2L) != 0L) {
            this.firstButton.setOnClickListener(listenerOne)
            this.secondButton.setOnClickListener(listenerTwo)
        }
    }

    override fun onClick(view: View?, action: Int) {
        when(action) {
            1 -> {
                // The cast throws if the fragment's activity is null or is not a MainActivity.
                fragment?.let { it ->
                    (it.activity as MainActivity).showSettingsFragment()
                }
            }
            2 -> {
                fragment?.let {
                    // The transaction is not added to the back stack, so Back does not return to
                    // the list.
                    val transaction = it.parentFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, FootprintsThumbnailFragment())
                    transaction.commit()
                }
            }
        }
    }


    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites any pending bit 1; only the listener attachment is redone.
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.fragment) return false
        setFragment(variable as FootprintsListFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmField
        val SPARSE_INT_ARRAY = SparseIntArray().apply {
            put(R.id.swipeRefreshLayout, 3)
            put(R.id.recyclerView, 4)
        }
    }

    init {
        (bindings[0] as LinearLayout).setTag(null)
        this.firstButton = bindings[1] as ImageView
        this.firstButton.setTag(null)
        this.secondButton = bindings[2] as ImageView
        this.secondButton.setTag(null)
        view.setTag(R.id.dataBinding, this as FragmentFootprintsListBindingImpl)

        synchronized(this) {
            this.dirtyFlags = 0x2L
        }
        requestRebind()
    }
}
