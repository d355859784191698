/*
 * Turns taps on six views into numbered ClickListener callbacks, which onClick serves with the
 * current ProfileFragment. The actions are back navigation, settings, the photo or video,
 * messages, and a report or block dialog. The photo and video actions first check a choice value
 * on the fragment. A positive value calls usePoint on its block view model, a negative one shows
 * an error, and zero shows the media. Listeners are installed only on a full rebind (bit 0x2);
 * setModel only sets bit 0x1, because clicks read the model when they happen.
 */
package app.binding

import android.content.Intent
import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.telvevex.unison.R
import com.telvevex.unison.service.model.SerializableMap
import com.telvevex.unison.view.ui.MainActivity
import app.dialog.AlertDialogFragment
import app.dialog.ConfirmDialog as DeleteConfirmDialog
import ui.dialog.RadioDialogFragment.Factory as ReportDialog
import callback.ClickListener
import app.search.SearchOptions as ReportMenu
import app.ui.MessageFragment
import app.ui.ProfileFragment
import com.telvevex.unison.BR

/**
 * Binds the profile layout: the ten views located by mapBindings are handed out by index, with 3, 4, 8 and
 * 9 going to the superclass and 0, 1, 2, 5 and 6 tagged here.
 */
class FragmentProfileBindingImpl private constructor(view: View, bindings: Array<Any?>) : FragmentProfileBinding(
    view,
    bindings[4] as ImageView,
    bindings[8] as RecyclerView,
    bindings[9] as TextView,
    bindings[3] as ImageView
), ClickListener.ClickHandler {

    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // headerImage (slot 4) opens the video and actionImage (slot 3) the photo. mboundView1
        // goes back, mboundView2 opens settings, mboundView5 opens messages and mboundView6 opens
        // the report dialog.
        if (dirtyFlags and 0x2L != 0L) {
            this.headerImage.setOnClickListener(this.videoListener)
            this.mboundView1.setOnClickListener(this.backListener)
            this.mboundView2.setOnClickListener(this.menuListener)
            this.mboundView5.setOnClickListener(this.listListener)
            this.mboundView6.setOnClickListener(this.reportListener)
            this.actionImage.setOnClickListener(this.imageListener)
        }
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    public override fun setModel(model: ProfileFragment?) {
        this.mModel = model
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.model)
        requestRebind()
    }

    /**
     * Each branch reads mModel at click time and does nothing while it is null.
     */
    override fun onClick(view: View, id: Int) {
        when (id) {
            1 -> {
                val model = mModel
                model?.navigateBackOrSearch()
            }
            2 -> {
                val model = mModel
                // The cast requires the fragment to be attached to a MainActivity; any other host,
                // or none, makes it throw.
                model?.let {
                    (it.activity as MainActivity).showSettingsFragment()
                }
            }
            3 -> {
                val model = mModel
                model?.let {
                    val user = it.user
                    // A blank image URL makes the tap do nothing.
                    if (!user.imageUrl.isBlank()) {
                        // For example, reportChoice 2 calls usePoint(6, userId), -1 shows the
                        // common error dialog, and 0 opens the image through showProfileImage.
                        when (it.reportChoice) {
                            in 1..Int.MAX_VALUE -> {
                                it.getBlockViewModel().usePoint(
                                    6,
                                    it.user.userId
                                )
                            }
                            in Int.MIN_VALUE..-1 -> {
                                val error = it.getString(R.string.error_common)
                                AlertDialogFragment.newInstance(error)
                                    .show(it.parentFragmentManager, "")
                            }
                            else -> {
                                it.showProfileImage()
                            }
                        }
                    }
                }
            }
            4 -> {
                val model = mModel
                model?.let {
                    val user = it.user
                    if (!user.videoUrl.isBlank()) {
                        when (it.openChoice) {
                            in 1..Int.MAX_VALUE -> {
                                it.getBlockViewModel().usePoint(
                                    7,
                                    it.user.userId
                                )
                            }
                            in Int.MIN_VALUE..-1 -> {
                                val error = it.getString(R.string.error_common)
                                AlertDialogFragment.newInstance(error)
                                    .show(it.parentFragmentManager, "")
                            }
                            else -> {
                                // Hands the URL to any app that views video; startActivity throws
                                // ActivityNotFoundException if none is installed.
                                val intent = Intent(Intent.ACTION_VIEW).setDataAndType(
                                    Uri.parse(it.user.videoUrl),
                                    "video/*"
                                )
                                it.startActivity(intent)
                            }
                        }
                    }
                }
            }
            5 -> {
                val model = mModel

                model?.let {
                    val fragment = it.parentFragmentManager
                    val transaction =
                        fragment.beginTransaction()
                    transaction.replace(
                        R.id.container,
                        MessageFragment.newInstance(
                            0,
                            it.user.userId
                        )
                    )
                    // Adding the transaction to the back stack under ProfileFragment.TAG lets back
                    // navigation return to this profile.
                    transaction.addToBackStack(ProfileFragment.TAG)
                    transaction.commit()
                }
            }
            6 -> {
                val model = mModel
                model?.let {
                    val user = it.user
                    // A user whose isReport is already true gets the block confirmation keyed
                    // KEY_BLOCK. Any other user gets the radio dialog keyed
                    // KEY_CHOOSE_REPORT_BLOCK, which lists the report actions.
                    val dialog =
                        if (user.isReport) {
                            DeleteConfirmDialog.newInstance(
                                "KEY_BLOCK",
                                it.getString(R.string.dialog_confirm_block)
                            )
                        } else {
                            ReportDialog.newInstance(
                                "KEY_CHOOSE_REPORT_BLOCK",
                                it.getString(R.string.dialog_report),
                                SerializableMap(ReportMenu.reportActions, 0)
                            )
                        }
                    dialog.show(it.parentFragmentManager, "")
                }
            }
        }
    }

    /**
     * Maps ten slots, 0 to 9; slots 7 to 9 come from the id table and the rest from layout tags.
     */
    public constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 10, null, sViewsWithIds)) {

    }

    /** The base binding's model. */
    var mModel: ProfileFragment?
        get() = model
        set(value) { model = value }

    /**
     * Declared before the init block, so these listeners already exist when it requests the first
     * rebind; ids 1 to 6 select the onClick branch.
     */
    val backListener: ClickListener = ClickListener(this, 1)

    val listListener: ClickListener = ClickListener(this, 5)

    val reportListener: ClickListener = ClickListener(this, 6)

    val imageListener: ClickListener = ClickListener(this, 3)

    val videoListener: ClickListener = ClickListener(this, 4)

    val menuListener: ClickListener = ClickListener(this, 2)

    /**
     * Bit 0x1 marks a model change and bit 0x2 a full rebind; the init block replaces this
     * all-ones start value with 0x2.
     */
    var mDirtyFlags: Long = -1

    val mboundView1: ImageView

    val mboundView2: ImageView

    val mboundView5: ImageView

    val mboundView6: ImageView

    init {
        // Clears the layout tags left on the bound views and tags the root with this binding for
        // later lookup.
        this.headerImage.setTag(null)
        (bindings[0] as LinearLayout).setTag(null)
        this.mboundView1 = bindings[1] as ImageView
        this.mboundView1.setTag(null)
        this.mboundView2 = bindings[2] as ImageView
        this.mboundView2.setTag(null)
        this.mboundView5 = bindings[5] as ImageView
        this.mboundView5.setTag(null)
        this.mboundView6 = bindings[6] as ImageView
        this.mboundView6.setTag(null)
        this.actionImage.setTag(null)
        view.setTag(R.id.dataBinding, this)

        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }


    override fun invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 outright, dropping any pending 0x1, which executeBindings does not act
            // on.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only BR.model is accepted; other ids return false, and a value of another type makes the
        // cast throw.
        if (variableId != BR.model) return false
        setModel(variable as ProfileFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {

        // Binding indexes of the views that have an id but no binding expression
        val sViewsWithIds = SparseIntArray()

        init {
            // The scroll view takes slot 7 but no field here; slots 8 and 9 feed recyclerView and
            // titleView.
            sViewsWithIds.put(R.id.scrollView, 7)
            sViewsWithIds.put(R.id.recyclerView, 8)
            sViewsWithIds.put(R.id.selfIntroduction, 9)
        }
    }
}
