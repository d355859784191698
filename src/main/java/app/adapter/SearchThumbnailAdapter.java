/*
 * Binds each user in a search result list to a card showing a thumbnail, a nickname, an
 * age-and-area line and a self-introduction. Glide loads the thumbnails: a non-blank image URL
 * gets a framed background and is center-cropped with rounded top corners. A blank URL falls back
 * to a drawable chosen by sex code, and sex code 1 also turns the nickname and age line red, while
 * any other code turns them blue. setUsers replaces the list contents, and taps and long presses
 * on a card go to listener objects that hold the adapter and the user.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.User;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import kotlin.text.StringsKt;

import app.binding.ViewSearchThumbnailBinding;

public class SearchThumbnailAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements must be User objects for the cast in onBindViewHolder.
     */
    public ArrayList users = new ArrayList();

    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public final ViewSearchThumbnailBinding binding;

        public UserViewHolder(ViewSearchThumbnailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public final int getItemCount() {
        return users.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewSearchThumbnailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.view_search_thumbnail, viewGroup, false);
        return new UserViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserViewHolder holder = (UserViewHolder) viewHolder;
        User user = (User) users.get(position);
        ViewSearchThumbnailBinding binding = holder.binding;

        RequestBuilder thumbnailRequest;
        // isBlank is true for both empty and whitespace-only URLs, and both go to the fallback
        // drawable.
        if (!StringsKt.isBlank(user.getImageUrl())) {
            // Both branches set the background, so a recycled holder never keeps the frame from an
            // earlier user who had a photo.
            binding.thumbnail.setBackgroundResource(R.drawable.search_thumbnail_frame);
            RequestBuilder<Drawable> request = Glide.with(binding.thumbnail.getContext())
                    .load(Uri.parse(user.getImageUrl()));
            Context context = binding.thumbnail.getContext();
            // Radius and margin are converted from dp to pixels by display density. At density 2.0
            // they come to 110 and 3 pixels, and at 1.5 to 82 and 2 (82.5 and 2.25 truncated).
            // CenterCrop is listed first so the corners are rounded on the cropped image.
            Transformation[] transformations = new Transformation[]{
                    new CenterCrop(),
                    new RoundedCornersTransformation((int) (context.getResources().getDisplayMetrics().density * 55.0F),
                            (int) (context.getResources().getDisplayMetrics().density * 1.5F), RoundedCornersTransformation.CornerType.TOP)
            };
            thumbnailRequest = request.transform(transformations);
        } else {
            binding.thumbnail.setBackgroundResource(0);
            thumbnailRequest = Glide.with(binding.thumbnail.getContext())
                    .load(user.getSexCd() == 1 ? R.drawable.search_no_image_female : R.drawable.search_no_image_male);
        }

        // Glide ties the load to this ImageView and clears any earlier request on it, so a
        // recycled card does not show the previous user's image.
        thumbnailRequest.into(binding.thumbnail);

        // 性別で色の処理をかける
        if (user.getSexCd() == 1) {
            // Colors are set in both branches so a recycled card never keeps the other sex's
            // color.
            binding.nickName
                    .setTextColor(ContextCompat.getColor(binding.nickName.getContext(), R.color.red1));
            binding.ageAndAddress
                    .setTextColor(ContextCompat.getColor(binding.nickName.getContext(), R.color.red1));
        } else {
            binding.nickName
                    .setTextColor(ContextCompat.getColor(binding.nickName.getContext(), R.color.blue3));
            binding.ageAndAddress
                    .setTextColor(ContextCompat.getColor(binding.nickName.getContext(), R.color.blue3));
        }

        binding.nickName.setText(user.getNickName());

        // An age of 0 or less gives an empty string, leaving only the address on the line.
        String age = user.getAge() > 0 ? binding.ageAndAddress.getContext()
                .getString(R.string.text_age_value, user.getAge()) : "";

        String address = user.getAddress();
        // A three-part address is shortened to its middle part without the 県/都 suffix
        List<String> addr = StringsKt.split(address, new String[]{" "}, false, 0);
        if (addr.size() == 3) {
            address = addr.get(1);
            address = StringsKt.replace(address, "県", "", false);
            address = StringsKt.replace(address, "都", "", false);
        }
        // For age text "30" and address "B" the line reads "30 B", and a blank address leaves the
        // age text alone.
        String ageAndAddress = !StringsKt.isBlank(address) ? age + " " + address : age;
        binding.ageAndAddress.setText(ageAndAddress);
        binding.selfIntroduction.setText(user.getSelfIntroduction());

        // Both listeners capture the User object itself, so the callbacks receive the user bound
        // here and not one looked up by position later.
        binding.container.setOnClickListener(new SettingItemClickListener(this, user, 1));
        binding.container.setOnLongClickListener(new UserLongClickListener(this, user));
    }

    public void onUserClick(User user) {
        throw null;
    }

    /**
     * Returning false reports the long press as not consumed under the OnLongClickListener
     * contract.
     */
    public boolean onUserLongClick(User user) {
        return false;
    }

    /**
     * Clears the list and copies into it, keeping the same list instance; no RecyclerView
     * notification is sent here, so the caller must send one afterwards.
     */
    public final void setUsers(List<User> item) {
        this.users.clear();
        this.users.addAll(item);
    }
}
