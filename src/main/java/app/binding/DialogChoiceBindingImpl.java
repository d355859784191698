/*
 * Wires the radio-choice dialog's views to a RadioDialogFragment. The constructor maps the
 * inflated views by index, tags the root with this binding and sets flag 2, so the first rebind
 * installs the click listeners. setDialogFragment sets flag 1, so the next executeBindings hands
 * the fragment to a reused CheckedChangeListener on the radio group. Clicks arrive in onClick with
 * source id 1 (negative) or 2 (positive). A checked radio button stores its id as the fragment's
 * selected key, and the positive click reports that key as a fragment result.
 */
package app.binding;

import android.app.Dialog;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;
import com.telvevex.unison.BR;

import ui.dialog.RadioDialogFragment;
import callback.ClickListener;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentKt;
import kotlin.Pair;
import android.text.TextUtils;

/**
 * A {@link ViewDataBinding} implementation.
 */
public final class DialogChoiceBindingImpl extends DialogChoiceBinding implements ClickListener.ClickHandler {

    /**
     * Maps views that carry no binding tag to slots in the bindings array. The message view goes
     * to slot 4 and is passed on as messageText. The scrollView goes to slot 5, which is not kept.
     */
    public static final SparseIntArray viewIdMap;

    public CheckedChangeListener checkedListener;

    /**
     * Bit flags of pending work, read and written under synchronized(this). Bit 1 means the
     * fragment variable changed, and bit 2 means everything must be rebound.
     */
    public long dirtyFlags = -1L;

    public final ClickListener negativeClickListener;

    public final ClickListener positiveClickListener;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.message, 4);
        viewIdMap.put(R.id.scrollView, 5);
    }

    public DialogChoiceBindingImpl(View view) {
        // Collects 6 views from the tree into an array, indexed as the private constructor's casts
        // expect.
        this(view, ViewDataBinding.mapBindings(null, view, 6, null, viewIdMap));
    }

    private DialogChoiceBindingImpl(View view, Object[] bindings) {
        // Slot 3 is the positive text, 2 the negative text, 4 the message, 1 the radio group and 0
        // the root layout.
        super(view, (TextView)bindings[3], (TextView)bindings[2], (TextView)bindings[4], (RadioGroup)bindings[1]);
        // Clears the binding tags that mapBindings read, now that the views have been found.
        this.positiveText.setTag(null);
        this.negativeText.setTag(null);
        ((RelativeLayout)bindings[0]).setTag(null);
        this.choiceGroup.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The number is the source id passed back to onClick, so it must match a case in that
        // switch.
        this.negativeClickListener = new ClickListener(this, 1);
        this.positiveClickListener = new ClickListener(this, 2);
        synchronized(this) {
            // With flags 2 and no fragment, the first executeBindings computes 2 & 3 = 2. That
            // pass installs the click listeners, but the checked listener stays null.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a change made during binding marks
            // work for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RadioDialogFragment dialogFragment = this.dialogFragment;
        CheckedChangeListener checkedListener = null;
        // Nonzero when either bit is set. For example, flags 1 give 1 and flags 2 give 2.
        long dialogFieldChanged = dirtyFlags & 3L;
        if (dialogFieldChanged != 0L && dialogFragment != null) {
            checkedListener = this.checkedListener;
            if (checkedListener == null) {
                // Created once and reused, so later passes only repoint its fragment.
                checkedListener = new CheckedChangeListener();
                this.checkedListener = checkedListener;
            }
            checkedListener.dialogFragment = dialogFragment;
        }
        if ((dirtyFlags & 2L) != 0L) {
            this.positiveText.setOnClickListener(this.positiveClickListener);
            this.negativeText.setOnClickListener(this.negativeClickListener);
        }
        if (dialogFieldChanged != 0L) {
            // Also runs when the fragment is null, which sets a null listener and removes any
            // earlier one.
            this.choiceGroup.setOnCheckedChangeListener(checkedListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag bit is set, until executeBindings clears them.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void onClick(View v, int sourceId) {
        switch(sourceId) {
            // Id 2 comes from the positive text view; it dismisses and reports the selected
            // index when a request key is set.
            case 2: {
                RadioDialogFragment dialogFragment = this.dialogFragment;
                if ((dialogFragment != null ? 1 : 0) != 0) {
                    Dialog dialog = dialogFragment.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // requireArguments throws IllegalStateException when the fragment has no
                    // arguments. If the request key is missing or empty, the dialog is dismissed
                    // but no result is sent.
                    if (!TextUtils.isEmpty(dialogFragment.requireArguments().getString("ARG_REQUEST_KEY", ""))) {
                        // Sends a bundle under the request key with the fragment's selected key
                        // stored as RESULT_SELECTED_KEY.
                        FragmentKt.setFragmentResult(
                                dialogFragment,
                                dialogFragment.requireArguments().getString("ARG_REQUEST_KEY", ""),
                                androidx.core.os.BundleKt.bundleOf(new Pair<>("RESULT_SELECTED_KEY", dialogFragment.getSelectedKey())));
                    }
                }
            } break;
            // Id 1 comes from the negative text view and only dismisses the dialog.
            case 1: {
                androidx.fragment.app.DialogFragment dialogFragment = this.dialogFragment;
                if ((dialogFragment != null ? 1 : 0) != 0) {
                    Dialog dialog = dialogFragment.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            } break;
            default:
                break;
        }
    }

    @Override
    public final void setDialogFragment(RadioDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }
        // notifyPropertyChanged informs property listeners, and requestRebind schedules
        // executeBindings to apply bit 1.
        this.notifyPropertyChanged(BR.dialogFragment);
        this.requestRebind();
    }

    /**
     * Stores the checked choice on the dialog fragment.
     */
    public static final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        /**
         * Set by executeBindings before this listener is attached to the radio group.
         */
        public RadioDialogFragment dialogFragment;

        @Override
        public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            RadioDialogFragment dialogFragment = this.dialogFragment;
            // Dereferencing the field throws NullPointerException if no fragment was set.
            dialogFragment.getClass();
            Intrinsics.checkNotNullParameter(radioGroup, "radioGroup");
            // Stores the checked button's view id as the selected key. That id is -1 when the
            // group is cleared.
            dialogFragment.setSelectedKey(checkedId);
        }

    }



    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to bit 2 only, as the constructor does, so every listener is reattached.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the dialogFragment variable, and any other id returns false.
        if (BR.dialogFragment == variableId) {
            setDialogFragment((RadioDialogFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark work.
        return false;
    }
}
