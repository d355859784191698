/*
 * Keeps the ImageView and RecyclerView passed in at construction and an AddressDialogFragment
 * model that a subclass assigns in setModel; the super call passes no binding component and
 * declares zero observed local fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ui.dialog.AddressDialogFragment;

/**
 * Base binding for an image and a list driven by a AddressDialogFragment.
 */
public abstract class FragmentCustomDialogAddressBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final RecyclerView recyclerView;

    public AddressDialogFragment model;

    public FragmentCustomDialogAddressBinding(View view, ImageView imageView, RecyclerView recyclerView) {
        super(null, view, 0);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    public abstract void setModel(AddressDialogFragment model);
}
