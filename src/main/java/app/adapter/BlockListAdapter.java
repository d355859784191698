/*
 * Shows blocked users, each with a round avatar and a nickname. Each bind loads the avatar through
 * Glide and sets the name. It also attaches an ItemClickListener of kind 0, which passes that
 * row's User back into onUserClick.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.User;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import app.binding.ViewBlockListBinding;

/**
 * Shows blocked users; users holds User objects even though the list is raw, and the cast in
 * onBindViewHolder fails otherwise.
 */
public class BlockListAdapter extends RecyclerView.Adapter {
    /**
     * The list is raw and getItemCount reads its size directly, so whoever edits it must also
     * notify the adapter.
     */
    public ArrayList users = new ArrayList<>();

    public static final class BlockViewHolder extends RecyclerView.ViewHolder {
        public final ViewBlockListBinding binding;

        public BlockViewHolder(ViewBlockListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public final int getItemCount() {
        return this.users.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BlockViewHolder blockHolder = (BlockViewHolder) holder;

        ArrayList userList = this.users;

        User user = (User) userList.get(position);


        ViewBlockListBinding itemViews = blockHolder.binding;

        RequestBuilder<Drawable> glideRequest;

        // A blank thumbnail URL falls back to the bundled no_image drawable instead of parsing an
        // empty Uri.
        if (!StringsKt.isBlank(user.getThumbnailUrl())) {

            Uri imageUri = Uri.parse(user.getThumbnailUrl());

            // Glide is tied to the target view's context, and the image goes into the view named
            // removeButton; circleCrop below applies to either source.
            glideRequest = Glide.with(itemViews.removeButton.getContext()).load(imageUri);

        } else {

            glideRequest = Glide.with(itemViews.removeButton.getContext()).load(R.drawable.no_image);
        }
        glideRequest.circleCrop().into(itemViews.removeButton);


        itemViews.nickname.setText(user.getNickName());

        // Taps on the view named thumbnail reach onUserClick through ItemClickListener kind 0,
        // carrying this row's User object rather than its position.
        itemViews.thumbnail.setOnClickListener(new ItemClickListener(this, user, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewBlockListBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_block_list, parent, false);
        return new BlockViewHolder(binding);
    }

    public void onUserClick(User user) {
        throw null;
    }
}
