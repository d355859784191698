/*
 * Holds the profile screen's views and the ProfileFragment they serve, leaving setModel to the
 * subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ProfileFragment;

public abstract class FragmentProfileBinding extends ViewDataBinding {
    public final ImageView actionImage;
    public final TextView titleView;
    public final RecyclerView recyclerView;
    public final ImageView headerImage;
    // The user's photo (slot 3) under the name ProfileObserver reads; the same view as actionImage.
    public final ImageView thumbnail;

    public ProfileFragment model;

    public FragmentProfileBinding(View view, ImageView actionImage, RecyclerView recyclerView, TextView titleView, ImageView headerImage) {
        super(null, view, 0);
        // headerImage receives the actionImage argument, while actionImage and thumbnail receive
        // the headerImage argument. With the subclass's slots, that puts slot 4 in headerImage and
        // slot 3 in the other two fields.
        this.headerImage = actionImage;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.actionImage = headerImage;
        this.thumbnail = headerImage;
    }

    public abstract void setModel(ProfileFragment model);
}
