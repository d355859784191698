/*
 * Binds the block-list layout to a BlockListFragment and makes the action button pop the
 * fragment's parent back stack. The one-argument constructor calls mapBindings once and hands the
 * array to the private constructor. That constructor passes the RecyclerView up, clears layout
 * tags, tags the root and sets dirty bit 2. requestRebind then leads to executeBindings, which
 * attaches the click listener while bit 2 is set; setFragment only sets bit 1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickListener;
import com.telvevex.unison.R;
import com.telvevex.unison.BR;
import app.ui.BlockListFragment;

public final class FragmentBlockListBindingImpl extends FragmentBlockListBinding implements ClickListener.ClickHandler {
    public static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * Not listed in VIEWS_WITH_IDS, so mapBindings places it in slot 1 from its tag; it is the
     * only view given the click listener.
     */
    public final ImageView actionButton;
    public final ClickListener clickListener;
    /**
     * Begins at -1; the constructor replaces it with 2 before the first binding pass.
     */
    public long dirtyFlags = -1;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // Index 2 in the view array is filled from the view with this id; mapBindings is asked for 3 slots,
        // so valid indices are 0 to 2.
        sparseIntArray.put(R.id.recyclerView, 2);
    }

    public FragmentBlockListBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 3, null, VIEWS_WITH_IDS));
    }

    // The layout's views are mapped once and shared with the superclass.
    private FragmentBlockListBindingImpl(View view, Object[] objects) {
        super(view, (RecyclerView) objects[2]);

        ((LinearLayout) objects[0]).setTag(null);
        actionButton = (ImageView) objects[1];
        actionButton.setTag(null);
        view.setTag(R.id.dataBinding, this);

        clickListener = new ClickListener(this, 1);

        synchronized (this) {
            dirtyFlags = 2;
        }

        requestRebind();
    }

    /**
     * The index is ignored; with no fragment set the click does nothing.
     */
    @Override
    public final void onClick(View view, int index) {
        Fragment fragment = this.fragment;
        if ((fragment != null)) {
            fragment.getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 2L) != 0L) {
            actionButton.setOnClickListener(clickListener);
        }
    }

    /**
     * True while any bit is set, including bit 1 left by setFragment, which executeBindings clears
     * without other effect.
     */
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
    public final void setFragment(BlockListFragment model) {
        this.fragment = model;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.fragment);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Accepts only BR.fragment; null clears the fragment, and a non-BlockListFragment value throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.fragment == variableId) {
            setFragment((BlockListFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
