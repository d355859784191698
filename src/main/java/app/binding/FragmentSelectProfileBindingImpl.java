/*
 * Connects the profile-selection layout to a SelectProfileFragment. The constructor maps five
 * views, sets dirty bit 2 and requests a rebind, and setModel adds bit 1. executeBindings attaches
 * a click listener to the container and a touch listener to the root layout that clears the name
 * field's focus. A container click clears focus and, when a request key is present, returns the
 * chosen profile and typed name as a fragment result. It then removes the fragment from its parent
 * manager.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickListener;
import com.telvevex.unison.R;
import com.telvevex.unison.BR;
import com.telvevex.unison.service.model.UserProfile;
import com.telvevex.unison.view.OutlineTextViewPink;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Pair;
import app.ui.SelectProfileFragment;
import androidx.fragment.app.FragmentKt;
import androidx.core.os.BundleKt;

public final class FragmentSelectProfileBindingImpl extends FragmentSelectProfileBinding implements ClickListener.ClickHandler {
    /**
     * Maps the views found by id to array slots 2 to 4; slots 0 and 1, the root and the container,
     * are filled by mapBindings without an id.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    public final LinearLayout rootLayout;
    public final ClickListener clickListener;

    public ProfileTouchListener touchListenerHolder;

    public long dirtyFlags = -1;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.headerTitle, 2);
        sparseIntArray.put(R.id.profileText, 3);
        sparseIntArray.put(R.id.recyclerView, 4);
    }

    public FragmentSelectProfileBindingImpl(View view) {
        // The count 5 covers slots 0 to 4, so an id added with slot 5 or higher also needs a
        // larger count.
        this(view, ViewDataBinding.mapBindings(null, view, 5, null, VIEWS_WITH_IDS));
    }

    // The layout's views are mapped once and shared with the superclass.
    private FragmentSelectProfileBindingImpl(View view, Object[] objects) {
        // Slot 1 is the container, 2 the header, 3 the name field and 4 the list.
        super(view, (FrameLayout) objects[1], (OutlineTextViewPink) objects[2], (EditText) objects[3], (RecyclerView) objects[4]);

        container.setTag(null);
        rootLayout = (LinearLayout) objects[0];
        rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);

        // onClick ignores the index, so id 1 only needs to match this single listener.
        clickListener = new ClickListener(this, 1);

        synchronized (this) {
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

        SelectProfileFragment model = this.model;
        ProfileTouchListener listener = null;

        // Example: after setModel alone the flags are 1, which passes the 3 mask, so the cached
        // touch listener is re-pointed at the new model.
        if ((dirtyFlags & 3) != 0L) {
            if (model != null) {
                listener = this.touchListenerHolder;
                if (listener == null) {
                    listener = new ProfileTouchListener();
                    this.touchListenerHolder = listener;
                }

                listener.model = model;
            }
        }

        if ((dirtyFlags & 2) != 0L) {
            // Only bit 2 attaches the click listener; onClick reads this.model when it runs, so a
            // model change needs no reattach.
            container.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 3) != 0L) {
            // With a null model the listener is still null here, so the root layout's touch
            // listener is removed.
            rootLayout.setOnTouchListener(listener);
        }
    }

    @Override
    public final void onClick(View view, int index) {
        SelectProfileFragment model = this.model;
        if ((model != null)) {
            FragmentSelectProfileBinding profileBinding = model.binding;
            if (profileBinding == null) {
                // An unset binding throws UninitializedPropertyAccessException, so nothing after
                // this runs.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            profileBinding.nameEdit.clearFocus();

            // A missing argument yields "", and a blank key skips the result. Example: a key of ""
            // or "  " sends nothing, but the fragment is still removed.
            String result = model.requireArguments().getString("ARG_REQUEST_KEY", "");
            Intrinsics.checkNotNullExpressionValue(result, "requireArguments().getString(ARG_REQUEST_KEY, \"\")");

            if (!StringsKt.isBlank(result)) {
                String requestKey = model.requireArguments().getString("ARG_REQUEST_KEY", "");
                Intrinsics.checkNotNullExpressionValue(requestKey, "requireArguments().getString(ARG_REQUEST_KEY, \"\")");

                // Slot 0 carries the chosen profile and slot 1 the name text; both are filled
                // before the bundle is built.
                Pair[] pairs = new Pair[2];

                UserProfile userProfile = model.userProfile;
                // Without a chosen profile this throws, so no result is sent and the fragment is
                // not removed.
                if (userProfile != null) {
                    pairs[0] = new Pair<>("RESULT_PROFILE", userProfile);

                    FragmentSelectProfileBinding binding2 = model.binding;
                    if (binding2 != null) {
                        String nameText = binding2.nameEdit.getText().toString();
                        pairs[1] = new Pair<>("RESULT_PROFILE_TEXT", nameText);

                        // The bundle goes to whatever result listener is registered for
                        // requestKey.
                        FragmentKt.setFragmentResult(model, requestKey, BundleKt.bundleOf(pairs));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("userProfile");
                    throw null;
                }
            }

            // Removal runs whether or not a result was sent; commit schedules the transaction
            // rather than running it at once.
            FragmentManager manager = model.getParentFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(model);
            transaction.commit();
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setModel(SelectProfileFragment model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        requestRebind();
    }

    /**
     * Static, so it holds only the model assigned in executeBindings and no reference to the
     * binding.
     */
    public static final class ProfileTouchListener implements View.OnTouchListener {
        public SelectProfileFragment model;

        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            SelectProfileFragment fragment = this.model;
            // getClass() throws NullPointerException if no model was assigned.
            fragment.getClass();

            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");

            // Clear the text focus when a touch starts.
            if (motionEvent.getAction() == 0) {
                FragmentSelectProfileBinding binding = fragment.binding;
                if (binding != null) {
                    binding.nameEdit.clearFocus();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }

            // Returning false leaves the event unconsumed, so the layout's normal touch handling
            // still runs.
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags with 2 drops bit 1, but 2 still passes the 3 mask, so the touch
            // listener is rebound anyway.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setModel((SelectProfileFragment) variable);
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
