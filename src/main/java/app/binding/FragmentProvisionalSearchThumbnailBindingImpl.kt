/*
 * Binds a layout of three tappable ImageViews, plus a swipe-refresh layout and a recycler view
 * handed to the base binding, to a ProvisionalSearchFragment held as the view model. The
 * constructor maps the inflated hierarchy into a six-slot bindings array. The init block then sets
 * dirty bit 0x2 and requests a rebind, so executeBindings attaches the three click listeners. Each
 * ClickListener carries this binding and an id that onClick switches on, and onClick reads the
 * view model at tap time. setViewModel only sets bit 0x1, which executeBindings does not act on.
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
import app.ui.ProvisionalSearchFragment
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity
import com.telvevex.unison.BR

class FragmentProvisionalSearchThumbnailBindingImpl private constructor(view: View, bindings: Array<Any?>) : FragmentProvisionalSearchThumbnailBinding(
    view,
    bindings[5] as RecyclerView,
    bindings[4] as SwipeRefreshLayout
), ClickListener.ClickHandler {

    /**
     * Copies and clears the flags inside the lock, so a bit set by another thread while the
     * listeners are being attached survives for the next pass instead of being wiped.
     */
    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        if (dirtyFlags and 0x2L != 0L) {
            this.mboundView1.setOnClickListener(this.menuListener)
            this.mboundView2.setOnClickListener(this.refreshListener)
            this.mboundView3.setOnClickListener(this.retryListener)
        }
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    public override fun setViewModel(viewModel: ProvisionalSearchFragment?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.viewModel)
        requestRebind()
    }

    public constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 6, null, sViewsWithIds)) {

    }

    /**
     * Declared above the init block, so these three are already built when init requests the first
     * rebind; their ids 1 to 3 match the onClick cases.
     */
    val retryListener: ClickListener = ClickListener(this, 3)

    val menuListener: ClickListener = ClickListener(this, 1)

    val refreshListener: ClickListener = ClickListener(this, 2)

    var mDirtyFlags: Long = -1

    /** The base binding's viewModel. */
    var mViewModel: ProvisionalSearchFragment?
        get() = viewModel
        set(value) { viewModel = value }

    val mboundView1: ImageView
    val mboundView2: ImageView
    val mboundView3: ImageView

    init {
        val linearLayout = bindings[0] as LinearLayout
        linearLayout.setTag(null)
        this.mboundView1 = bindings[1] as ImageView
        this.mboundView1.setTag(null)
        this.mboundView2 = bindings[2] as ImageView
        this.mboundView2.setTag(null)
        this.mboundView3 = bindings[3] as ImageView
        this.mboundView3.setTag(null)
        view.setTag(R.id.dataBinding, this)

        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * Id 1 opens settings through the hosting MainActivity; ids 2 and 3 both show the register
     * dialog. With no view model set, a tap does nothing.
     */
    override fun onClick(view: View, id: Int) {
        val viewModel: ProvisionalSearchFragment?
        when (id) {
            1 -> {
                viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.let {
                        (it.activity as MainActivity).showSettingsFragment()
                    }
                }
            }
            2, 3 -> {
                viewModel = mViewModel
                viewModel?.showRegisterDialog()
            }
        }
    }


    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(variable as ProvisionalSearchFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {

        // Binding indexes of the views that have an id but no binding expression
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.swipeRefreshLayout, 4)
            sViewsWithIds.put(R.id.recyclerView, 5)
        }
    }
}
