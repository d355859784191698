package app.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.User;

import java.util.ArrayList;

import app.binding.ThumbnailItemBinding;

/**
 * Shows blocked users; users holds User objects even though the list is raw, and the cast in d
 * fails otherwise.
 */
public class BlockListAdapter extends RecyclerView.d {
    public ArrayList users = new ArrayList<>();

    public static final class BlockViewHolder extends RecyclerView.z_2 {
        public final ThumbnailItemBinding binding;

        public BlockViewHolder(ThumbnailItemBinding binding) {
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

        BlockViewHolder blockHolder = (BlockViewHolder) holder;

        ArrayList userList = this.users;

        User user = (User) userList.get(position);


        ThumbnailItemBinding itemViews = blockHolder.binding;

        l1.b_2<Drawable> glideRequest;

        // Users with no thumbnail URL get the bundled placeholder image instead of a network load.
        if (!f8.i_2.v0(user.getThumbnailUrl())) {

            Uri imageUri = Uri.parse(user.getThumbnailUrl());

            glideRequest = c4.a_2.e0(itemViews.removeButton.getContext()).s(imageUri);

        } else {

            // The sex code is read but the same placeholder is used for every user.
            int sexCode = user.getSexCd();

            glideRequest = c4.a_2.e0(itemViews.removeButton.getContext()).t(R.drawable.no_image);
        }
        glideRequest.J().E(itemViews.removeButton);


        itemViews.nickname.setText(user.getNickName());

        // The listener is attached to the thumbnail view, not the whole row.
        itemViews.thumbnail.setOnClickListener(new ItemClickListener(this, user, 0));
    }

    @Override
    public final RecyclerView.z_2 e(RecyclerView parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ThumbnailItemBinding binding = (ThumbnailItemBinding) androidx.databinding.c_2.b(inflater, R.layout.view_block_list, parent);
        return new BlockViewHolder(binding);
    }

    /**
     * Subclasses must override this, because the base version throws a NullPointerException.
     */
    public void onUserClick(User user) {
        throw null;
    }
}
