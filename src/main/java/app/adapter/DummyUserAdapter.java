/*
 * Shows a row of user icons and loads each thumbnail through Glide at its source size. Rows get no
 * click handling, so the adapter only binds images.
 */
package app.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.User;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import app.binding.ViewDummyUserItemBinding;

public final class DummyUserAdapter extends RecyclerView.Adapter {

    /**
     * Empty immutable list by default, so data arrives by replacing the whole list, and
     * getItemCount stays 0 until then.
     */
    public List<User> users = CollectionsKt.emptyList();

    public static final class DummyUserViewHolder extends RecyclerView.ViewHolder {

        public final ViewDummyUserItemBinding binding;

        public DummyUserViewHolder(ViewDummyUserItemBinding binding) {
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

        DummyUserViewHolder dummyHolder = (DummyUserViewHolder) holder;

        User currentUser = this.users.get(position);

        ViewDummyUserItemBinding binder = dummyHolder.binding;

        // Only a non-blank URL starts a load; with a blank URL the icon view is left as it was.
        boolean hasThumbnail = !StringsKt.isBlank(currentUser.getThumbnailUrl());

        if (hasThumbnail) {

            Uri imageUri = Uri.parse(currentUser.getThumbnailUrl());

            RequestBuilder imageRequest = Glide.with(binder.icon.getContext()).load(imageUri);
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is decoded at its full
            // source size instead of being scaled to the view. With the raw RequestBuilder,
            // override is typed as the base options class, hence the cast.
            imageRequest = (RequestBuilder) imageRequest.override(Integer.MIN_VALUE, Integer.MIN_VALUE);

            imageRequest.into(binder.icon);

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDummyUserItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_dummy_user_item, parent, false);

        return new DummyUserViewHolder(binding);
    }
}
