/*
 * Binds the address dialog layout to an AddressDialogFragment and makes the header image dismiss
 * that fragment's dialog. The one-argument constructor maps four slots once: the root in 0,
 * headerImage from its tag in 1, the R.id.header view in 2 and the RecyclerView in 3. Slots 2 and
 * 3 are passed up as imageView and recyclerView. It then tags the root and sets dirty bit 2, so
 * the first executeBindings attaches the close listener; setModel only sets bit 1.
 */
package app.binding;

import android.app.Dialog;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickListener;
import com.telvevex.unison.R;
import com.telvevex.unison.BR;
import ui.dialog.AddressDialogFragment;

public final class FragmentCustomDialogAddressBindingImpl extends FragmentCustomDialogAddressBinding implements ClickListener.ClickHandler {
    public final ImageView headerImage;
    public final ClickListener closeClickListener;

    /**
     * Keys R.id.header to slot 2 and R.id.recyclerView to slot 3; both must fit within the four
     * slots asked of mapBindings.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Starts at -1; the constructor sets it to 2.
     */
    public long dirtyFlags = -1;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.header, 2);
        sparseIntArray.put(R.id.recyclerView, 3);
    }

    public FragmentCustomDialogAddressBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, VIEWS_WITH_IDS));
    }

    // The layout's views are mapped once and shared with the superclass.
    private FragmentCustomDialogAddressBindingImpl(View view, Object[] objects) {
        super(view, (ImageView) objects[2], (RecyclerView) objects[3]);

        ((RelativeLayout) objects[0]).setTag(null);
        headerImage = (ImageView) objects[1];
        headerImage.setTag(null);
        view.setTag(R.id.dataBinding, this);

        closeClickListener = new ClickListener(this, 1);

        synchronized (this) {
            dirtyFlags = 2;
        }

        requestRebind();
    }

    /**
     * Needs both a model and a non-null dialog; if either is null the click does nothing, and
     * sourceId is ignored.
     */
    @Override
    public final void onClick(View view, int sourceId) {
        DialogFragment fragment = this.model;
        if ((fragment != null)) {
            Dialog dialog = fragment.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 2) != 0L) {
            headerImage.setOnClickListener(closeClickListener);
        }
    }

    /**
     * Also true after setModel alone, since bit 1 stays set until executeBindings clears it.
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
    public final void setModel(AddressDialogFragment model) {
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
            dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Only BR.model is accepted; null clears the model and another type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setModel((AddressDialogFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
