/*
 * Binds a dialog's root RelativeLayout and an ImageView to two click listeners, and both forward
 * to the ActionHandler view model's onAction. The constructor maps the views once, sets bit 2 to
 * mark the listeners unattached and requests a rebind; executeBindings then attaches them.
 * setViewModel only stores the handler and sets bit 1, because clicks read viewModel at the moment
 * they happen.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.dialog.ActionHandler;
import callback.ClickListener;

import com.telvevex.unison.R;
import com.telvevex.unison.BR;

public final class FragmentCustomDialogImageViewBindingImpl extends FragmentCustomDialogImageViewBinding implements ClickListener.ClickHandler {

    /**
     * onClick uses id 2 for a click on imageView; rootClickListener carries id 1.
     */
    public final ClickListener imageClickListener;

    public final ClickListener rootClickListener;
    public final ImageView imageView;
    public final RelativeLayout rootLayout;

    public FragmentCustomDialogImageViewBindingImpl(View view) {
        // There are four slots: idIndexMap puts cardView in slot 2 and image in slot 3, and the
        // layout's binding tags fill slots 0 and 1.
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, idIndexMap));
    }

    // The views are mapped once so the superclass and this class share the same result
    private FragmentCustomDialogImageViewBindingImpl(View view, Object[] bindings) {
        super(view, (ImageView) bindings[3]);

        CardView cardView = (CardView) bindings[2];
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        imageView = (ImageView) bindings[1];
        imageView.setTag(null);

        // Registers this binding on the root view so it can be looked up from that view later.
        view.setTag(R.id.dataBinding, this);

        imageClickListener = new ClickListener(this, 2);
        rootClickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Replaces the initial -1 so that the first executeBindings pass attaches both
            // listeners.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Reading and clearing the flags under the lock keeps a bit set by a concurrent
        // setViewModel from being lost.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Only bit 2 acts here. After setViewModel alone, flags is 1 and 1 & 2 is 0, so no
        // listener is set again.
        if ((flags & 2) != 0) {
            rootLayout.setOnClickListener(rootClickListener);
            imageView.setOnClickListener(imageClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void onClick(View view, int sourceId) {
        ActionHandler actionHandler;
        // Ids 1 and 2 run the same onAction; a null viewModel or any other id drops the click.
        if (sourceId == 1) {
            actionHandler = viewModel;
            if (!(actionHandler == null)) {
            } else {
                return;
            }
        } else if (sourceId == 2) {
            actionHandler = viewModel;
            if (!(actionHandler == null)) {

            } else {
                return;
            }
        } else {
            return;
        }
        actionHandler.onAction();
    }

    @Override
    public final void setViewModel(ActionHandler actionHandler) {
        this.viewModel = actionHandler;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    public long dirtyFlags = -1;
    public static final SparseIntArray idIndexMap;

    static {
        idIndexMap = new SparseIntArray();
        idIndexMap.put(R.id.cardView, 2);
        idIndexMap.put(R.id.image, 3);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flags to 2 drops a pending bit 1, which does no harm because that bit
            // triggers nothing in executeBindings.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ActionHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
