/*
 * Binds a layout of a web view with back and settings image buttons, and sends their clicks to the
 * attached RssDetailFragment. The init block clears the mapped views' tags, registers this binding
 * on the root, creates callbacks numbered 1 and 2, then sets bit 0x2 and requests a rebind.
 * executeBindings attaches both callbacks only when bit 0x2 is set, and bit 0x1 from setViewModel
 * just marks a pending pass. onClick reads viewModel when a click arrives, so a fragment set after
 * binding is still used.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import callback.ClickListener as OnClickListener
import com.telvevex.unison.BR
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity
import app.ui.RssDetailFragment

/**
 * Slot 3 holds the web view, located by id through sViewsWithIds; slots 0 to 2 come from view
 * tags.
 */
class FragmentRssViewBindingImpl private constructor(
    rootView: View,
    bindings: Array<Any?>,
) : FragmentRssViewBinding(rootView, bindings[3] as WebView), OnClickListener.Listener {
    /**
     * Same scheme as the other bindings: 0x1 for view model changes, 0x2 for the one-time listener
     * setup.
     */
    var mDirtyFlags: Long = -1
    val backButton: ImageView
    val settingsButton: ImageView
    val clickCallback: OnClickListener
    val clickCallback2: OnClickListener

    /**
     * Maps the root's views into a four-slot array once and hands that array to the private
     * constructor, so the superclass call and init read the same views.
     */
    constructor(rootView: View) : this(rootView, mapBindings(rootView))

    init {
        val linearLayout: LinearLayout = bindings[0] as LinearLayout
        linearLayout.setTag(null)
        backButton = bindings[1] as ImageView
        backButton.setTag(null)
        settingsButton = bindings[2] as ImageView
        settingsButton.setTag(null)
        rootView.setTag(R.id.dataBinding, this)
        clickCallback = OnClickListener(this, 1)
        clickCallback2 = OnClickListener(this, 2)
        synchronized(this) {
            // Replaces the initial -1 with only bit 0x2, so the first pass attaches both click
            // listeners.
            this.mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Stays true after setViewModel, which sets only bit 0x1, until the next
            // executeBindings.
            return (mDirtyFlags != 0L)
        }
    }

    override fun setViewModel(viewModel: RssDetailFragment?) {
        this.viewModel = viewModel
        synchronized(this) {
            this.mDirtyFlags = (this.mDirtyFlags or 1L)
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        // Bit 0x2 is only set by the constructor, so listeners are attached once.
        if ((dirtyFlags and 2L) != 0L) {
            backButton.setOnClickListener(this.clickCallback)
            settingsButton.setOnClickListener(this.clickCallback2)
        }
    }

    override fun onClick(sourceView: View, viewId: Int) {
        var fragment: RssDetailFragment?
        if (viewId != 1) {
            // Id 2 is the settings button. The cast assumes a MainActivity host and throws
            // ClassCastException for any other host. Ids other than 1 and 2 do nothing.
            if (viewId == 2) {
                fragment = this.viewModel
                if (fragment != null) {
                    val activity = fragment.activity as MainActivity
                    activity.showSettingsFragment()
                }
            }
        } else {
            fragment = this.viewModel
            if (fragment != null) {
                // Runs only while a view model is attached, as each click handler requires.
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }


    override fun invalidateAll() {
        synchronized(this) {
            // Sets exactly bit 0x2, as init does, so the next pass attaches both listeners again.
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only the viewModel variable is accepted, and any other id returns false without changing
        // anything.
        if (variableId != BR.viewModel) return false
        setViewModel(variable as RssDetailFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray =
            SparseIntArray().apply {
                // The web view is the only view found by id, and its slot 3 matches the cast in
                // the superclass call.
                put(R.id.webView, 3)
            }

        /**
         * Size 4 matches the highest slot index 3.
         */
        private fun mapBindings(view: View): Array<Any?> =
            ViewDataBinding.mapBindings(null, view, 4, null, FragmentRssViewBindingImpl.sViewsWithIds)
    }
}
