package app.adapter;

import android.net.Uri;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.User;

import java.util.List;

import app.binding.ImageItemBaseBinding;

public final class DummyUserAdapter extends RecyclerView.d {

    /**
     * Empty until assigned, so no rows are shown at first.
     */
    public List<User> users = p7.j_2.a;

    public static final class DummyUserViewHolder extends RecyclerView.z_2 {

        public final ImageItemBaseBinding binding;

        public DummyUserViewHolder(ImageItemBaseBinding binding) {
            super(binding.U);
            this.binding = binding;
        }
    }

    @Override
    public final int a() {
        return this.users.size();
    }

    @Override
    public final void d(RecyclerView.z_2 holder, int position) {

        DummyUserViewHolder dummyHolder = (DummyUserViewHolder) holder;

        User currentUser = this.users.get(position);

        ImageItemBaseBinding binder = dummyHolder.binding;

        // With no thumbnail URL nothing is loaded, so a recycled holder keeps the image from its
        // previous user.
        boolean hasThumbnail = !f8.i_2.v0(currentUser.getThumbnailUrl());

        if (hasThumbnail) {

            Uri imageUri = Uri.parse(currentUser.getThumbnailUrl());

            l1.b_2 imageRequest = c4.a_2.e0(binder.icon.getContext()).s(imageUri);
            // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, which loads the image at
            // full size instead of the view size.
            imageRequest = (l1.b_2) imageRequest.q(Integer.MIN_VALUE, Integer.MIN_VALUE);

            imageRequest.E(binder.icon);

        }
    }

    @Override
    public final RecyclerView.z_2 e(RecyclerView parent) {
        ImageItemBaseBinding binding = (ImageItemBaseBinding) androidx.databinding.c_2.b(LayoutInflater.from(parent.getContext()), R.layout.view_dummy_user_item, parent);

        return new DummyUserViewHolder(binding);
    }
}
