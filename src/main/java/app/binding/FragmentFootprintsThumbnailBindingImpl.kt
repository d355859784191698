/*
 * Binds the footprints thumbnail screen, the counterpart of the list binding. Click id 1 asks
 * MainActivity to show settings, and id 2 swaps the container back to a FootprintsListFragment.
 * The init block takes the mapped views, creates both listeners, sets bit 2 and requests a rebind
 * so executeBindings attaches the listeners. setModel only sets bit 1, because clicks read model
 * at the moment they happen.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.FootprintsThumbnailFragment
import app.ui.FootprintsListFragment
import callback.ClickListener
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity
import com.telvevex.unison.BR

class FragmentFootprintsThumbnailBindingImpl private constructor(view: View, bindings: Array<Any?>) : FragmentFootprintsThumbnailBinding(view, bindings[4] as RecyclerView, bindings[3] as SwipeRefreshLayout),
    ClickListener.ClickHandler {
    /**
     * -0x1 is -1, with all bits set, until the init block narrows it to 2.
     */
    @JvmField
    var mDirtyFlags: Long = -0x1
    @JvmField
    val mboundView1: ImageView
    @JvmField
    val mboundView2: ImageView

    @JvmField
    val mCallback4Listener: ClickListener
    @JvmField
    val mCallback5Listener: ClickListener

    /**
     * There are five slots: swipeRefreshLayout at 3 and recyclerView at 4, with binding tags
     * filling slots 0 to 2.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 5, null, sViewsWithIds))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun setModel(fragment: FootprintsThumbnailFragment?) {
        this.model = fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.model)
        super.requestRebind()
    }

    override fun onClick(sourceView: View, callbackId: Int) {
        if (callbackId == 1) {
            val vmFragment: FootprintsThumbnailFragment? = model
            // The cast throws if the activity is null or is not a MainActivity.
            vmFragment?.let {
                (it.activity as MainActivity).showSettingsFragment()
            }
        } else if (callbackId == 2) {
            val vmFragment : FootprintsThumbnailFragment? = model
            vmFragment?.let {
                // The transaction gets no back stack entry, so Back does not return to the
                // thumbnails.
                val transaction = it.parentFragmentManager.beginTransaction()
                transaction.replace(
                    R.id.container, FootprintsListFragment()
                )
                transaction.commit()
            }

        }
    }


    public override fun executeBindings() {
        val previousExecutedBindings: Long
        synchronized(this) {
            previousExecutedBindings = mDirtyFlags
            mDirtyFlags = 0
        }
        // The infix and binds tighter than !=, so this reads (flags and 2) != 0.
        if (previousExecutedBindings and 0x2L != 0.toLong()) {
            // listeners
            mboundView1.setOnClickListener(mCallback4Listener)
            mboundView2.setOnClickListener(mCallback5Listener)
        }
    }


    override fun invalidateAll() {
        synchronized(this) {
            // Keeps only the listener bit; a pending bit 1 is dropped because it triggers nothing.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.model) return false
        setModel(variable as FootprintsThumbnailFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        /**
         * The companion is set up with the class, before any instance exists, so the map is ready
         * when mapBindings runs.
         */
        init {
            sViewsWithIds.put(R.id.swipeRefreshLayout, 3)
            sViewsWithIds.put(R.id.recyclerView, 4)
        }
    }
    /**
     * This block runs after mDirtyFlags is initialized, so the value 2 set here is not
     * overwritten.
     */
    init {
        (bindings[0] as LinearLayout).setTag(null)
        mboundView1 = bindings[1] as ImageView
        mboundView1.setTag(null)
        mboundView2 = bindings[2] as ImageView
        mboundView2.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // listeners
        mCallback4Listener = ClickListener(this, 1)
        mCallback5Listener = ClickListener(this, 2)
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }
}
