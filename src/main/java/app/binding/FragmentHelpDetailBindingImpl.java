/*
 * Binds a help detail screen whose tagged ImageView, on any click, pops the back stack of the
 * HelpDetailFragment model's parent fragment manager. The constructor maps the views once, sets
 * bit 2 and requests a rebind so executeBindings attaches the listener. setModel only sets bit 1,
 * because the click reads model at the moment it happens.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import callback.ClickListener;
import com.telvevex.unison.R;
import com.telvevex.unison.BR;
import app.ui.HelpDetailFragment;

public final class FragmentHelpDetailBindingImpl extends FragmentHelpDetailBinding implements ClickListener.ClickHandler {
    public static final SparseIntArray VIEWS_WITH_IDS;

    public final ImageView actionImage;
    public final ClickListener clickListener;

    public long dirtyFlags = -1;

    static {
        // title goes to slot 2 and content to slot 3; slots 0 and 1 are the root and the
        // ImageView, filled from binding tags.
        final SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.title, 2);
        sparseIntArray.put(R.id.content, 3);
    }

    public FragmentHelpDetailBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, VIEWS_WITH_IDS));
    }

    // The layout's views are mapped once and shared with the superclass.
    private FragmentHelpDetailBindingImpl(View view, Object[] objects) {
        // Slot 3 (content) comes first to match the superclass's content-then-title parameters;
        // swapping the two would swap the TextViews.
        super(view, (TextView) objects[3], (TextView) objects[2]);

        ((LinearLayout) objects[0]).setTag(null);
        actionImage = (ImageView) objects[1];
        actionImage.setTag(null);
        // Registers the binding on the root view so it can be looked up later.
        view.setTag(R.id.dataBinding, this);

        clickListener = new ClickListener(this, 1);

        synchronized (this) {
            dirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    public final void onClick(View view, int index) {
        // index is ignored because there is only one listener; a null model makes the click do
        // nothing.
        Fragment fragment = this.model;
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

        // Only bit 2 attaches the listener; bit 1 from setModel alone changes nothing here.
        if ((dirtyFlags & 2L) != 0L) {
            actionImage.setOnClickListener(clickListener);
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
    public final void setModel(HelpDetailFragment model) {
        this.model = model;

        synchronized (this) {
            dirtyFlags |= 1;
        }

        notifyPropertyChanged(BR.model);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to 2 so the next pass attaches the listener again.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setModel((HelpDetailFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
