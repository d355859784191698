/*
 * Binds the search layout: the constructor maps its views into five slots, and two dirty bits
 * record what executeBindings must refresh. A rebind puts a fixed click handler on the title and a
 * reused touch listener on the container. Tapping the title clears the query field's focus, may
 * post the chosen SearchParam and the query text as a fragment result under the fragment's request
 * key, and then removes the fragment. Clicks and touches depend on setViewModel having run, and
 * the fragment's own binding field must already be assigned.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickListener;
import com.telvevex.unison.R;
import com.telvevex.unison.BR;
import com.telvevex.unison.service.model.SearchParam;
import app.ui.SearchParamFragment;

/**
 * Search screen binding: tapping the title returns the result, touching the container drops the
 * query field's focus.
 */
public final class FragmentSelectSearchParamBindingImpl extends FragmentSelectSearchParamBinding implements ClickListener.ClickHandler {
    /**
     * Slots listed here are found by view id; slots 0 and 1 (the container and the clickable title
     * view) are filled from the views' binding tags instead.
     */
    public static final SparseIntArray viewsWithIds;
    public final LinearLayout container;
    public final ClickListener clickListener;
    /**
     * Created lazily by the first executeBindings that has a view model, then kept.
     */
    public SearchTouchListener touchListener;
    /**
     * Stays -1 only until the constructor sets it to 2, so hasPendingBindings is true from the
     * start.
     */
    public long dirtyFlags = -1;

    /**
     * One listener reused across binds; only its viewModel is swapped.
     */
    public static final class SearchTouchListener implements View.OnTouchListener {
        public SearchParamFragment viewModel;

        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            SearchParamFragment fragment = this.viewModel;
            // Fails with a NullPointerException if the touch arrives before a view model is set.
            fragment.getClass();
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
            // Action 0 is ACTION_DOWN, so focus is cleared once per gesture.
            if (motionEvent.getAction() == 0) {
                FragmentSelectSearchParamBinding binding = fragment.binding;
                if (binding != null) {
                    binding.searchText.clearFocus();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            // Returns false so the touch still reaches the container's other handlers.
            return false;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title, 2);
        sparseIntArray.put(R.id.searchText, 3);
        sparseIntArray.put(R.id.recyclerView, 4);
    }

    public FragmentSelectSearchParamBindingImpl(View view) {
        // The count 5 covers slots 0 to 4 (slot 4 is the results list), so an id mapped to slot 5
        // or higher needs a larger count.
        Object[] views = ViewDataBinding.mapBindings(null, view, 5, null, viewsWithIds);
        super(view, (TextView) views[1], (RecyclerView) views[4], (EditText) views[3], (TextView) views[2]);
        this.titleText.setTag((Object) null);
        LinearLayout linearLayout = (LinearLayout) views[0];
        this.container = linearLayout;
        linearLayout.setTag((Object) null);
        // Tagging the root with this instance lets the library look the binding up again from the
        // view.
        view.setTag(R.id.dataBinding, this);
        // Every click reaches onClick with source id 1; onClick ignores the id because only the
        // title uses this listener.
        this.clickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 2 attaches the title click listener once; bit 1 follows view model changes.
            this.dirtyFlags = 2;
        }
        // This schedules executeBindings, whose first pass sees bit 2 and attaches the listeners.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void setViewModel(SearchParamFragment searchParamFragment) {
        // The field is stored before the flag is raised, so the scheduled pass reads the new
        // fragment.
        this.viewModel = searchParamFragment;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        SearchTouchListener listener;
        synchronized (this) {
            flags = this.dirtyFlags;
            // The flags are copied and cleared in one locked step, so bits set while the pass runs
            // are kept for the next pass.
            this.dirtyFlags = 0;
        }
        SearchParamFragment viewModel = this.viewModel;
        // Without a view model the container's touch listener is set to null.
        if ((flags & 3) == 0 || viewModel == null) {
            listener = null;
        } else {
            // reuse the touch listener once created
            SearchTouchListener cachedListener = this.touchListener;
            if (cachedListener == null) {
                cachedListener = new SearchTouchListener();
                this.touchListener = cachedListener;
            }
            cachedListener.viewModel = viewModel;
            listener = cachedListener;
        }
        if ((flags & 2) != 0) {
            // Bit 2 is only set by the constructor and invalidateAll, so the title listener is
            // attached on those passes alone.
            this.titleText.setOnClickListener(this.clickListener);
        }
        if ((flags & 3) != 0) {
            // Runs on either bit, so a view model change re-attaches or clears the touch listener.
            this.container.setOnTouchListener(listener);
        }
    }

    @Override
    public final void onClick(View view, int sourceId) {
        // With no view model the click does nothing at all.
        SearchParamFragment searchParamFragment = this.viewModel;
        if (searchParamFragment != null) {
            FragmentSelectSearchParamBinding binding = searchParamFragment.binding;
            if (binding != null) {
                binding.searchText.clearFocus();
                // A missing argument falls back to "", which counts as blank and skips the result.
                // requireArguments throws if the fragment has no arguments.
                String key = searchParamFragment.requireArguments().getString("ARG_REQUEST_KEY", "");
                Intrinsics.checkNotNullExpressionValue(key, "requireArguments().getString(ARG_REQUEST_KEY, \"\")");
                // An empty request key skips sending the result but still removes the fragment.
                if (!StringsKt.isBlank(key)) {
                    String requestKey = searchParamFragment.requireArguments().getString("ARG_REQUEST_KEY", "");
                    Intrinsics.checkNotNullExpressionValue(requestKey, "requireArguments().getString(ARG_REQUEST_KEY, \"\")");
                    // Result bundle holds two entries: the selected SearchParam and the current
                    // query text.
                    Pair[] pairs = new Pair[2];
                    // If searchParam is unset this throws, so no result is sent and the fragment
                    // is not removed.
                    SearchParam searchParam = searchParamFragment.searchParam;
                    if (searchParam != null) {
                        pairs[0] = new Pair<>("RESULT_SEARCH_PARAM", searchParam);
                        FragmentSelectSearchParamBinding currentBinding = searchParamFragment.binding;
                        if (currentBinding != null) {
                            pairs[1] = new Pair<>("RESULT_SEARCH_TEXT", currentBinding.searchText.getText().toString());
                            // The two pairs become a Bundle that is delivered to whichever
                            // listener is registered for requestKey.
                            FragmentKt.setFragmentResult(searchParamFragment, requestKey, BundleKt.bundleOf(pairs));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("searchParam");
                        throw null;
                    }
                }
                // Removal happens whether or not a result was sent.
                androidx.fragment.app.FragmentManager fragmentManager = searchParamFragment.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(searchParamFragment);
                transaction.commit();
                return;
            }
            // An unassigned binding throws before the focus is cleared or anything is sent.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 2 is enough, because both listener steps in executeBindings run
            // whenever bit 2 is set.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // viewModel is the only layout variable; any other id returns false and stores nothing.
        if (BR.viewModel == variableId) {
            setViewModel((SearchParamFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is never a field change to react to.
        return false;
    }
}
