package app.binding;

import android.app.Dialog;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

import app.dialog.ChoiceDialogFragment;
import app.listener.ClickListener;
import app.util.Checks;
import app.util.FragmentResultUtils;
import app.util.KeyValuePair;
import app.util.StringUtils;

/**
 * A {@link ViewDataBinding} implementation.
 */
public final class DialogChoiceBindingImpl extends DialogChoiceBinding implements ClickListener.ClickHandler {

    public static final SparseIntArray viewIdMap;

    public CheckedChangeListener checkedListener;

    public long dirtyFlags = -1L;

    public final ClickListener negativeClickListener;

    public final ClickListener positiveClickListener;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.message, 4);
        // Message and scroll view are found by id at slots 4 and 5; slots 0 to 3 come from tags.
        viewIdMap.put(R.id.scrollView, 5);
    }

    public DialogChoiceBindingImpl(View view) {
        this(view, ViewDataBinding.a0(view, 6, viewIdMap));
    }

    private DialogChoiceBindingImpl(View view, Object[] bindings) {
        // Slot 3 is the positive text, 2 the negative text, 4 the message and 1 the choice group.
        super(view, (TextView)bindings[3], (TextView)bindings[2], (TextView)bindings[4], (RadioGroup)bindings[1]);
        this.positiveText.setTag(null);
        this.negativeText.setTag(null);
        ((RelativeLayout)bindings[0]).setTag(null);
        this.choiceGroup.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.negativeClickListener = new ClickListener(this, 1);
        this.positiveClickListener = new ClickListener(this, 2);
        synchronized(this) {
            // Bit 2 asks for the click listeners to be attached on the first bind.
            this.dirtyFlags = 2L;
        }
        this.b0();
    }

    @Override
    public final void X() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChoiceDialogFragment dialogFragment = this.dialogFragment;
        CheckedChangeListener checkedListener = null;
        // Bit 1 is set by setDialogFragment and bit 2 on construction; either one rebinds the
        // checked listener.
        long dialogFieldChanged = dirtyFlags & 3L;
        if (dialogFieldChanged != 0L && dialogFragment != null) {
            checkedListener = this.checkedListener;
            if (checkedListener == null) {
                checkedListener = new CheckedChangeListener();
                this.checkedListener = checkedListener;
            }
            // One listener instance is reused and pointed at the current fragment.
            checkedListener.dialogFragment = dialogFragment;
        }
        if ((dirtyFlags & 2L) != 0L) {
            this.positiveText.setOnClickListener(this.positiveClickListener);
            this.negativeText.setOnClickListener(this.negativeClickListener);
        }
        if (dialogFieldChanged != 0L) {
            // With a null fragment the choice group listener is cleared, because checkedListener
            // stays null.
            this.choiceGroup.setOnCheckedChangeListener(checkedListener);
        }
    }

    @Override
    public final boolean Y() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void onClick(View v, int n) {
        switch(n) {
            // Id 1 comes from the negative text view, yet it dismisses and reports the selected
            // index when a request key is set.
            case 1: {
                ChoiceDialogFragment dialogFragment = this.dialogFragment;
                if ((dialogFragment != null ? 1 : 0) != 0) {
                    Dialog dialog = dialogFragment.u0;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // An empty or missing request key dismisses the dialog without sending a
                    // result.
                    if (!StringUtils.isEmpty(dialogFragment.W().getString("ARG_REQUEST_KEY", ""))) {
                        FragmentResultUtils.setResult(
                                dialogFragment,
                                dialogFragment.W().getString("ARG_REQUEST_KEY", ""),
                                FragmentResultUtils.toBundle(new KeyValuePair<>("RESULT_SELECTED_KEY", dialogFragment.selectedIndex)));
                    }
                }
            } break;
            // Id 2 comes from the positive text view and only dismisses the dialog.
            case 2: {
                androidx.fragment.app.n dialogFragment = this.dialogFragment;
                if ((dialogFragment != null ? 1 : 0) != 0) {
                    Dialog dialog = dialogFragment.u0;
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
    public final void setDialogFragment(ChoiceDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
        synchronized(this) {
            // Bit 1 marks that the fragment changed, so the next bind rewires the checked
            // listener.
            this.dirtyFlags |= 1L;
        }
        this.s();
        this.b0();
    }

    /**
     * Stores the checked choice on the dialog fragment.
     */
    public static final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        public ChoiceDialogFragment dialogFragment;

        @Override
        public final void onCheckedChanged(RadioGroup radioGroup, int n) {
            ChoiceDialogFragment dialogFragment = this.dialogFragment;
            // This throws NullPointerException if no fragment has been bound yet.
            dialogFragment.getClass();
            Checks.checkParameter(radioGroup, "radioGroup");
            // The raw id of the checked radio button is stored as the selected index.
            dialogFragment.selectedIndex = n;
        }

    }


}
