/*
 * Connects the thumbnail search layout to a SearchThumbnailFragment, so that three image buttons
 * lead to settings, the list search or the search settings. A dirty mask links the calls: init and
 * invalidateAll set 0x2, setFragment ORs in 0x1, and executeBindings zeroes the mask under the
 * lock. The click listeners are attached only on a pass that saw 0x2. onClick reads the fragment
 * at click time, so setFragment may come after binding, but until it runs every click does
 * nothing.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.SearchFragment
import app.ui.SearchSettingFragment
import app.ui.SearchThumbnailFragment
import callback.ClickListener
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity
import com.telvevex.unison.BR

/**
 * Binds the home layout. Slots 4 and 5 come from sViewsWithIds, and slots 0 to 3 come from the
 * layout's tagged views.
 */
class FragmentSearchThumbnailBindingImpl private constructor(view: View, bindings: Array<Any?>) : FragmentSearchThumbnailBinding(view, bindings[5] as RecyclerView, bindings[4] as SwipeRefreshLayout),
    ClickListener.ClickHandler {

    /**
     * mapBindings fills six slots, and the primary constructor casts slots 4 and 5 for the
     * superclass before init reads slots 0 to 3.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 6, null, sViewsWithIds))


    /**
     * Setting exactly 0x2 drops any pending 0x1, which costs nothing because executeBindings never
     * acts on 0x1.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * Any other variable id returns false so the framework can report it, and a non-null value of
     * another type fails the cast here.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.fragment) return false
        setFragment(variable as SearchThumbnailFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.swipeRefreshLayout, 4)
            sViewsWithIds.put(R.id.recyclerView, 5)
        }
    }
    @JvmField
    var mDirtyFlags: Long = -0x1
    @JvmField
    val mboundView1: ImageView
    @JvmField
    val mboundView2: ImageView
    @JvmField
    val mboundView3: ImageView
    @JvmField
    val mCallback9Listener: ClickListener
    @JvmField
    val mCallback10Listener: ClickListener
    @JvmField
    val mCallback11Listener: ClickListener

    /**
     * The ids match the ClickListener numbers set in init: 1 opens settings, 2 opens search, and 3
     * opens search settings.
     */
    override fun onClick(sourceView: View, callbackId: Int) {
        when (callbackId) {
            1 -> {
                // Reading fragment once into a local keeps the null check and the navigation on
                // the same instance.
                val vmFragment = fragment
                vmFragment?.let {
                    (it.activity as MainActivity).showSettingsFragment()
                }

            }
            2 -> {
                val vmFragment = fragment
                vmFragment?.let {
                    val transaction = it.parentFragmentManager.beginTransaction()
                    // These replace calls are not added to the back stack, so Back will not bring
                    // this screen back.
                    transaction.replace(R.id.container, SearchFragment())
                    transaction.commit()

                }

            }
            3 -> {
                val vmFragment = fragment
                vmFragment?.let {
                    val transaction = it.parentFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.container, SearchSettingFragment.newInstance(1)
                    )
                    transaction.commit()

                }
                // Callback ids other than 1 to 3 fall through the when and do nothing.
                return

            }
        }
    }


    public override fun executeBindings() {
        // Copying and zeroing under one lock means a flag raised during this pass survives for the
        // next one.
        val previousExecutedBindings: Long
        synchronized(this) {
            previousExecutedBindings = mDirtyFlags
            mDirtyFlags = 0
        }
        // Only bit 0x2 matters here. A fragment change alone (0x1) clears the flags without
        // rebinding anything.
        if (previousExecutedBindings and 0x2L != 0.toLong()) {
            mboundView1.setOnClickListener(mCallback10Listener)
            mboundView2.setOnClickListener(mCallback9Listener)
            mboundView3.setOnClickListener(mCallback11Listener)
        }
    }

    /**
     * This stays true from construction until the first pass, and again after each setFragment,
     * even though that pass binds nothing.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * The rebind requested here only clears bit 0x1. Clicks pick up the new fragment because
     * onClick reads the field directly.
     */
    override fun setFragment(fragment: SearchThumbnailFragment?) {
        this.fragment = fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.fragment)
        super.requestRebind()
    }

    init {
        (bindings[0] as LinearLayout).setTag(null)
        mboundView1 = bindings[1] as ImageView
        mboundView1.setTag(null)
        mboundView2 = bindings[2] as ImageView
        mboundView2.setTag(null)
        mboundView3 = bindings[3] as ImageView
        mboundView3.setTag(null)
        // Storing the binding under R.id.dataBinding lets data binding find this object again from
        // the root view.
        view.setTag(R.id.dataBinding, this)
// listeners
        mCallback9Listener = ClickListener(this, 2)
        // The field names do not match the ids: mCallback10Listener is id 1, and it is attached to
        // mboundView1.
        mCallback10Listener = ClickListener(this, 1)
        mCallback11Listener = ClickListener(this, 3)
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }
}
