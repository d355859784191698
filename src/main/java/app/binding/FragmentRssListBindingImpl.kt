/*
 * Binds a list layout whose root LinearLayout, image, SwipeRefreshLayout and RecyclerView fill
 * four slots, the last two found by id. The only behaviour is a tap on the image, which goes
 * through one ClickListener to onClick and opens the settings screen on the hosting MainActivity.
 * setViewModel raises 0x1, but executeBindings acts only on 0x2, which the constructor and
 * invalidateAll set.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callback.ClickListener as OnClickListener
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity
import app.ui.RssListFragment
import com.telvevex.unison.BR

class FragmentRssListBindingImpl private constructor(rootView: View, bindings: Array<Any?>) :
    FragmentRssListBinding(rootView, bindings[3] as RecyclerView, bindings[2] as SwipeRefreshLayout),
    OnClickListener.Listener {
    /**
     * Stays -1 until init sets 0x2; nonzero means a rebind is pending.
     */
    var mDirtyFlags: Long = -1
    val imageView: ImageView
    val clickCallback: OnClickListener

    constructor(rootView: View) : this(rootView, mapBindings(rootView))

    init {
        val layout = bindings[0] as LinearLayout
        layout.setTag(null)
        imageView = bindings[1] as ImageView
        imageView.setTag(null)
        rootView.setTag(R.id.dataBinding, this)
        // The id 1 is passed along, but onClick ignores viewId, so the tap always leads to the
        // same action.
        clickCallback = OnClickListener(this, 1)
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setViewModel(viewModel: RssListFragment?) {
        this.viewModel = viewModel
        synchronized(this) {
            // OR-ing keeps a pending 0x2, so the listener is still attached if the fragment is set
            // before the first rebind.
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Bit 0x2 is only set by the constructor, so listeners are attached once.
        if (dirtyFlags and 0x2L != 0L) {
            imageView.setOnClickListener(clickCallback)
        }
    }

    override fun onClick(sourceView: View, viewId: Int) {
        val viewModel = this.viewModel
        if (viewModel != null) {
            // The cast throws if the fragment's activity is not a MainActivity, including when the
            // fragment is detached and activity is null.
            val activity = viewModel.activity as MainActivity;
            activity.showSettingsFragment()
        }
    }


    override fun invalidateAll() {
        synchronized(this) {
            // Setting 0x2 again makes the next executeBindings attach the same listener once more.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(variable as RssListFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {

        @JvmField
        val sViewsWithIds: SparseIntArray

        private fun mapBindings(view: View): Array<Any?> {
           return ViewDataBinding.mapBindings(null, view, 4, null, sViewsWithIds)
        }

        init {
            sViewsWithIds = SparseIntArray()
            // The constructor casts slot 3 to RecyclerView and slot 2 to SwipeRefreshLayout, so
            // these ids and indexes must stay in step with it.
            sViewsWithIds.put(R.id.swipeRefreshLayout, 2)
            sViewsWithIds.put(R.id.recyclerView, 3)
        }
    }
}
