package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.User;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import app.binding.ItemBaseBinding2;
import app.glide.GlideRequestBuilder;
import app.util.FragmentResultUtils;
import z.ContextCompat;

/**
 * Shows one thumbnail row per User in users, with colours and placeholder chosen by sex code and
 * age/address joined on one line.
 */
public class UserClickListener extends RecyclerView.Adapter {

    /**
     * Holds User objects only; onBindViewHolder casts each element to User.
     */
    public ArrayList users = new ArrayList();

    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public final ItemBaseBinding2 binding;

        public UserViewHolder(ItemBaseBinding2 itemBaseBinding) {
            super(itemBaseBinding.U);
            this.binding = itemBaseBinding;
        }
    }

    @Override
    public final int getItemCount() {
        return users.size();
    }

    @Override
    public final RecyclerView.ViewHolder e(RecyclerView viewGroup) {
        ItemBaseBinding2 binding = (ItemBaseBinding2) DataBindingUtil.b(LayoutInflater.from(viewGroup.getContext()), R.layout.view_search_thumbnail, viewGroup);
        UserViewHolder userViewHolder = new UserViewHolder(binding);
        return userViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserViewHolder holder = (UserViewHolder) viewHolder;
        User user = (User) users.get(position);
        ItemBaseBinding2 binding = holder.binding;

        RequestBuilder thumbnailRequest;
        // Two paths. A remote image gets the frame background and the transforms. Otherwise the
        // frame is cleared and a placeholder picked by sex code is loaded.
        if (!f8.i_2.v0(user.getImageUrl())) {
            binding.thumbnail.setBackgroundResource(R.drawable.search_thumbnail_frame);
            GlideRequestBuilder<Drawable> request = FragmentResultUtils.e0(binding.thumbnail.getContext())
                    .loadUri(Uri.parse(user.getImageUrl()));
            Context context = binding.thumbnail.getContext();
            // Sizes scale with screen density, e.g. at density 2.0 the 55 and 1.5 values become
            // 110 and 3 pixels; the int cast truncates.
            z1.m_2[] transformations = new z1.m_2[]{
                    new j2.f_2(),
                    new m7.a_2((int) (context.getResources().getDisplayMetrics().density * 55.0F),
                            (int) (context.getResources().getDisplayMetrics().density * 1.5F), 6)
            };
            thumbnailRequest = request.transforms(transformations);
        } else {
            // Clearing the background matters because a recycled holder may still carry the frame
            // set for an earlier row.
            binding.thumbnail.setBackgroundResource(0);
            thumbnailRequest = FragmentResultUtils.e0(binding.thumbnail.getContext())
                    .loadResId(user.getSexCd() == 1 ? R.drawable.search_no_image_female : R.drawable.search_no_image_male);
        }

        thumbnailRequest.into(binding.thumbnail);

        // 性別で色の処理をかける
        if (user.getSexCd() == 1) {
            binding.nickName
                    .setTextColor(ContextCompat.b(binding.nickName.getContext(), R.color.red1));
            binding.ageAndAddress
                    .setTextColor(ContextCompat.b(binding.nickName.getContext(), R.color.red1));
        } else {
            binding.nickName
                    .setTextColor(ContextCompat.b(binding.nickName.getContext(), R.color.blue3));
            binding.ageAndAddress
                    .setTextColor(ContextCompat.b(binding.nickName.getContext(), R.color.blue3));
        }

        binding.nickName.setText(user.getNickName());

        // A non-positive age gives an empty string, so the line may then hold only the address.
        String age = user.getAge() > 0 ? binding.ageAndAddress.getContext()
                .getString(R.string.text_age_value, user.getAge()) : "";

        String address = user.getAddress();
        // A three-part address is shortened to its middle part without the 県/都 suffix
        List<String> addr = f8.m_2.Q0(address, new String[]{" "});
        // Any other part count keeps the full address as received.
        if (addr.size() == 3) {
            address = addr.get(1);
            address = f8.i_2.x0(address, "県", "");
            address = f8.i_2.x0(address, "都", "");
        }
        String ageAndAddress = !f8.i_2.v0(address) ? age + " " + address : age;
        binding.ageAndAddress.setText(ageAndAddress);
        binding.selfIntroduction.setText(user.getSelfIntroduction());

        binding.container.setOnClickListener(new SettingItemClickListener(this, user, 1));
        binding.container.setOnLongClickListener(new UserLongClickListener(this, user));
    }

    /**
     * throw null raises a NullPointerException, so a subclass must override this for row clicks to
     * work.
     */
    public void onUserClick(User user) {
        throw null;
    }

    /**
     * Returning false leaves the long press unconsumed, so the view's default handling still runs.
     */
    public boolean onUserLongClick(User user) {
        return false;
    }

    /**
     * Replaces the contents in place without notifying the adapter, so callers must trigger the
     * refresh. Passing users itself would empty it, since clear runs before addAll.
     */
    public final void setUsers(List<User> item) {
        this.users.clear();
        this.users.addAll(item);
    }
}
