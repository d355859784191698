/*
 * Wires the secession layout to a SecessionFragment through a mask of dirty bits. The constructor
 * maps four views, sets bit 2 and requests a rebind, and setModel adds bit 1. executeBindings
 * attaches the icon and label click listeners on bit 2 and points a reused CheckedChangeListener
 * at the model on either bit. onClick sends id 1 to popping the back stack and id 2 to a
 * confirmation dialog, while a radio change writes the checked id into the fragment's
 * pendingCount.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import callback.ClickListener;
import com.telvevex.unison.R;
import com.telvevex.unison.BR;
import app.dialog.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;
import app.ui.SecessionFragment;

public final class FragmentSecessionBindingImpl extends FragmentSecessionBinding implements ClickListener.ClickHandler {
    public final ImageView iconView;
    public final TextView labelView;
    public final ClickListener labelClickListener;
    public final ClickListener iconClickListener;

    public CheckedChangeListener checkedListener;

    /**
     * Bit 1 means the model changed and bit 2 means the one-time listener setup is due;
     * executeBindings reads both and clears them together.
     */
    public long dirtyFlags = -1;

    public FragmentSecessionBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, null));
    }

    // The layout's views are mapped once and shared with the superclass.
    private FragmentSecessionBindingImpl(View view, Object[] objects) {
        // With no id map, mapBindings fills four slots: 0 is the root layout, 1 the icon, 2 the
        // radio group and 3 the label.
        super(view, (RadioGroup) objects[2]);

        ((LinearLayout) objects[0]).setTag(null);
        iconView = (ImageView) objects[1];
        iconView.setTag(null);
        labelView = (TextView) objects[3];
        labelView.setTag(null);
        radioGroup.setTag(null);
        // Tagging the root with this binding lets the binding be found again from its root view.
        view.setTag(R.id.dataBinding, this);

        // The int is the id handed back to onClick: 2 for the label and 1 for the icon.
        labelClickListener = new ClickListener(this, 2);
        iconClickListener = new ClickListener(this, 1);

        synchronized (this) {
            // Only bit 2 is set, so the first pass attaches the click listeners; because 2 also
            // passes the 3 mask, the radio listener is set too, or cleared to null if no model is
            // set yet.
            dirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        SecessionFragment fragment = this.model;
        CheckedChangeListener listener = null;

        // Example: after setModel alone the flags are 1, which passes the 3 mask, so the cached
        // listener is re-pointed at the new model without being recreated.
        if (((dirtyFlags & 3L) != 0L) && fragment != null) {
            listener = this.checkedListener;

            if (listener == null) {
                listener = new CheckedChangeListener();
                this.checkedListener = listener;
            }

            listener.model = fragment;
        }

        // setModel alone does not reattach the click listeners; they need no update because
        // onClick reads this.model each time it runs.
        if ((dirtyFlags & 2L) != 0L) {
            iconView.setOnClickListener(iconClickListener);
            labelView.setOnClickListener(labelClickListener);
        }

        // When the model is null, listener is still null here, so the group's listener is removed.
        if ((dirtyFlags & 3L) != 0L) {
            radioGroup.setOnCheckedChangeListener(listener);
        }
    }

    @Override
    public final void onClick(View view, int index) {
        boolean isRight = true;

        switch (index) {
            case 1: {
                Fragment fragment = this.model;
                // isRight becomes false when no model is set, so a click before setModel does
                // nothing.
                isRight = fragment == null ? false : isRight;

                if (isRight) {
                    fragment.getParentFragmentManager().popBackStack();
                }
            } break;
            case 2: {
                Fragment fragment = this.model;
                isRight = fragment == null ? false : isRight;

                if (isRight) {
                    fragment.getClass();

                    ConfirmDialog.Companion companion = ConfirmDialog.COMPANION;
                    // The null check throws if getString returned null, before any dialog is
                    // built.
                    String it = fragment.getString(R.string.dialog_confirm_secession);
                    Intrinsics.checkNotNullExpressionValue(it, "getString(R.string.dialog_confirm_secession)");

                    // The dialog gets the key "KEY_CONFIRM" and the message, and is shown on the
                    // parent manager with an empty tag.
                    ConfirmDialog.newInstance("KEY_CONFIRM", it).show(fragment.getParentFragmentManager(), "");
                }
            } break;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial 2.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setModel(SecessionFragment model) {
        this.model = model;
        synchronized (this) {
            // OR keeps bit 2 if the first pass has not run yet. Example: the constructor sets 2, a
            // setModel before the first pass makes it 3, and one pass then does both jobs.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        requestRebind();
    }

    /**
     * Static, so it holds no reference to the binding, only the model assigned in executeBindings.
     */
    public static final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        public SecessionFragment model;

        @Override
        public final void onCheckedChanged(RadioGroup radioGroup, int index) {
            SecessionFragment fragment = this.model;
            // getClass() throws NullPointerException if no model was assigned.
            fragment.getClass();

            Intrinsics.checkNotNullParameter(radioGroup, "radioGroup");
            // RadioGroup passes the checked button's view id, or -1 when the selection is cleared,
            // so pendingCount holds an id, not a position.
            fragment.pendingCount = index;
            Intrinsics.checkNotNullParameter(String.valueOf(index), "message");
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags with 2 drops bit 1, but 2 still passes the 3 mask, so the model
            // is rebound anyway.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, so the caller knows it was not handled.
        if (BR.model == variableId) {
            setModel((SecessionFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change is ever reported.
        return false;
    }
}
