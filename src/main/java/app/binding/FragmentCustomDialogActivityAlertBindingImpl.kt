/*
 * Binds the alert dialog layout to a MessageDialogFragment. A click on titleView dismisses the
 * dialog and, for callback type 1, replaces the activity's container with a profile or billing
 * screen. mapBindings fills three slots: the root in 0, contentView from its tag in 1, and the
 * R.id.message view in 2, which is passed up as titleView. The init block is declared later, so it
 * runs after mDirtyFlags = -1. It sets bit 2 so the first executeBindings attaches the listener.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.dialog.MessageDialogFragment
import app.ui.BillingFragment
import app.ui.ProfileFragment
import com.telvevex.unison.service.model.User
import callback.ClickListener
import com.telvevex.unison.MyApplication
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity
import com.telvevex.unison.BR

class FragmentCustomDialogActivityAlertBindingImpl private constructor(view: View, bindings: Array<Any?>) : FragmentCustomDialogActivityAlertBinding(view, bindings[1] as TextView?, bindings[2] as TextView?), ClickListener.ClickHandler {


    @JvmField
    val mCallback13Listener: ClickListener
    @JvmField
    var mDirtyFlags: Long = -0x1

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 3, null, sViewsWithIds))


    override fun setModel(fragment: MessageDialogFragment?) {
        this.model = fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.model)
        super.requestRebind()
    }

    /**
     * Does nothing without a model; callbackId is ignored, and any ARG_CALLBACK_TYPE other than 1,
     * including the default 0, only dismisses.
     */
    override fun onClick(sourceView: View, callbackId: Int) {
        val vmModel = model
        vmModel?.let {
            it.dialog?.dismiss()
            val activity = it.activity as MainActivity
            val callbackType = it.requireArguments().getInt("ARG_CALLBACK_TYPE", 0)
            if (callbackType == 1) {
                val myApplication = activity.application as MyApplication
                val transaction = activity.supportFragmentManager.beginTransaction()
                // open the pending profile once registered, otherwise the billing screen
                val fragment =
                    if (myApplication.isRegistered && !(activity.application as MyApplication).pendingProfileUserId.isBlank()) ProfileFragment.newInstance(User(userId = (activity.application as MyApplication).pendingProfileUserId.toInt())) else BillingFragment()
                // Example: registered with pendingProfileUserId "42" gives ProfileFragment for
                // User(userId = 42); a blank id or an unregistered app gives BillingFragment. A
                // non-numeric id makes toInt throw NumberFormatException.
                transaction.replace(R.id.container, fragment)
                // The transaction is kept on the back stack under the name "MainActivity", so Back
                // returns to the previous screen.
                transaction.addToBackStack("MainActivity")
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

        if (previousExecutedBindings and 0x2L != 0.toLong()) {
            titleView!!.setOnClickListener(mCallback13Listener)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }


    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * Only BR.model is accepted; null clears the model and another type throws ClassCastException.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.model) return false
        setModel(variable as MessageDialogFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.message, 2)
        }
    }

    init {
        titleView!!.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        view.setTag(R.id.dataBinding, this)
        // listeners
        mCallback13Listener = ClickListener(this, 1)
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }
}
