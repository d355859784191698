/*
 * Binds the search list layout, mapping a root LinearLayout, three image buttons, a
 * SwipeRefreshLayout and a RecyclerView into six slots, the last two found by id. The buttons get
 * ClickListeners 1 to 3, and onClick handles their taps. Filter opens the MainActivity settings
 * screen, menu swaps the container to SearchThumbnailFragment, and sort shows
 * SearchSettingFragment. setViewModel raises 0x1, while the constructor and invalidateAll raise
 * 0x2, which alone makes executeBindings attach the listeners.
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
import app.ui.SearchFragment
import app.ui.SearchSettingFragment
import app.ui.SearchThumbnailFragment
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity
import com.telvevex.unison.BR

class FragmentSearchListBindingImpl private constructor(
    view: View,
    bindings: Array<out Any?>
) : FragmentSearchListBinding(
    view,
    bindings[5] as RecyclerView,
    bindings[4] as SwipeRefreshLayout
),
    ClickListener.ClickHandler {

    /**
     * Six slots: 0 to 3 for the root and the buttons, then 4 and 5 from SPARSE_INT_ARRAY.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 6, null, SPARSE_INT_ARRAY))

    val filterButton: android.widget.ImageView
    val menuButton: android.widget.ImageView
    val sortButton: android.widget.ImageView

    // bit 1: view model changed, bit 2: click listeners not bound yet
    var dirtyFlags: Long = -1L

    /**
     * The ids link buttons to onClick branches: 1 filter, 2 menu, 3 sort. The declaration order
     * does not matter, only the id.
     */
    val listenerThree = ClickListener(this, 3)
    val listenerOne = ClickListener(this, 1)
    val listenerTwo = ClickListener(this, 2)

    override fun setViewModel(viewModel: SearchFragment?) {
        this.viewModel = viewModel
        synchronized(this) {
            // OR-ing keeps a pending 0x2 set by the constructor.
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

    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change made during binding
            // schedules another pass.
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        if ((dirtyFlags and 0x2L) != 0L) {
            this.filterButton.setOnClickListener(listenerOne)
            this.menuButton.setOnClickListener(listenerTwo)
            this.sortButton.setOnClickListener(listenerThree)
        }
    }

    /**
     * When no fragment is set, every branch does nothing.
     */
    override fun onClick(view: View?, action: Int) {
        when(action) {
            1 -> {
                viewModel?.let {
                    (it.activity as MainActivity).showSettingsFragment()
                }
            }
            2 -> {
                viewModel?.let {
                    // The transaction is not added to the back stack, so Back does not return to
                    // this list.
                    val transaction = it.parentFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, SearchThumbnailFragment())
                    transaction.commit()
                }
            }
            3 -> {
                viewModel?.let {
                    val transaction = it.parentFragmentManager.beginTransaction()
                    // 2: the settings screen returns to the search list
                    val fragment = SearchSettingFragment.newInstance(2)
                    transaction.replace(R.id.container, fragment)
                    transaction.commit()
                }
            }
        }
    }


    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(variable as SearchFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmField
        val SPARSE_INT_ARRAY = SparseIntArray().apply {
            // Slot numbers must match the casts in the primary constructor: 5 to RecyclerView and
            // 4 to SwipeRefreshLayout.
            put(R.id.swipeRefreshLayout, 4)
            put(R.id.recyclerView, 5)
        }
    }

    /**
     * This block comes after the listener properties, so the listeners already exist when
     * requestRebind leads to executeBindings attaching them.
     */
    init {
        (bindings[0] as LinearLayout).setTag(null as String?)
        this.filterButton = bindings[1] as android.widget.ImageView
        this.filterButton.setTag(null as String?)
        this.menuButton = bindings[2] as android.widget.ImageView
        this.menuButton.setTag(null as String?)
        this.sortButton = bindings[3] as android.widget.ImageView
        this.sortButton.setTag(null as String?)
        view.setTag(R.id.dataBinding, this as FragmentSearchListBindingImpl)

        synchronized(this) {
            this.dirtyFlags = 0x2L
        }
        requestRebind()
    }
}
