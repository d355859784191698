/*
 * Binds the billing layout to a BillingFragment and makes the point button open the settings
 * screen through MainActivity. Construction maps the views once, passes the point/coin TextView
 * and product banner RecyclerView to the superclass, clears layout tags, tags the root and sets
 * dirty bit 2, so the first executeBindings attaches the listener. setFragment stores the fragment
 * and sets bit 1; onClick reads it when clicked.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import callback.ClickListener
import app.ui.BillingFragment
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity
import com.telvevex.unison.BR

class FragmentBillingBindingImpl private constructor(
        view: View,
        bindings: Array<out Any?>
) : FragmentBillingBinding(view, bindings[2] as TextView, bindings[3] as RecyclerView),
        ClickListener.ClickHandler {

    /**
     * The companion's map sends R.id.pointAndCoin to slot 2 and R.id.productBannerList to slot 3;
     * slot 0 is the root and slot 1 the point button.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 4, null, SPARSE_INT_ARRAY))

    val pointButton: ImageView

    // bit 1: view model changed, bit 2: click listener not bound yet
    var dirtyFlags: Long = -1L

    val listener = ClickListener(this, 1)

    override fun setFragment(viewModel: BillingFragment?) {
        fragment = viewModel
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
        if ((dirtyFlags and 0x2L) != 0L) {
            this.pointButton.setOnClickListener(listener)
        }
    }

    /**
     * Does nothing when no fragment is set; otherwise the fragment's activity must be a
     * MainActivity, or the cast throws.
     */
    override fun onClick(view: View?, action: Int) {
        fragment?.let { it ->
            (it.activity as MainActivity).showSettingsFragment()
        }
    }


    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.fragment) return false
        setFragment(variable as BillingFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmField
        val SPARSE_INT_ARRAY: SparseIntArray

        init {
            SPARSE_INT_ARRAY = SparseIntArray().apply {
                this.put(R.id.pointAndCoin, 2)
                this.put(R.id.productBannerList, 3)
            }
        }
    }

    /**
     * Declared after the property initializers, so it runs after dirtyFlags = -1L and overwrites
     * it with 2; placed above them, the -1 would win.
     */
    init {
        (bindings[0] as LinearLayout).setTag(null)
        this.pointButton = bindings[1] as ImageView
        this.pointButton.setTag(null)
        view.setTag(R.id.dataBinding, this@FragmentBillingBindingImpl)

        synchronized(this) {
            this.dirtyFlags = 0x2L
        }
        requestRebind()
    }
}
