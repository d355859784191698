package app.adapter;

import android.net.Uri;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.User;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import app.binding.ItemHeaderBinding;
import image.ImageRequest;
import imageloader.ImageLoader;

/**
 * ユーザー検索結果の一覧表示アダプター
 */
public class UserSearchAdapter extends RecyclerView.Adapter {

    public ArrayList<User> users = new ArrayList<>();

    /**
     * Copies the given items into the list without notifying the view, so the caller must trigger
     * a refresh.
     */
    public final void replaceUsers(List<User> item) {
        users.clear();
        users.addAll(item);
    }

    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public final ItemHeaderBinding binding;

        public UserViewHolder(ItemHeaderBinding binding) {
            super(binding.U);
            this.binding = binding;
        }

    }

    @Override
    public final RecyclerView.ViewHolder e(RecyclerView parent) {
        ItemHeaderBinding binding = (ItemHeaderBinding) androidx.databinding.c_2.b(LayoutInflater.from(parent.getContext()), R.layout.view_search_list, parent);
        return new UserViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User user = users.get(position);

        ItemHeaderBinding binding = ((UserSearchAdapter.UserViewHolder) holder).binding;

        RequestBuilder requestBuilder;
        if (!f8.i_2.v0(user.getImageUrl())) {
            // アップロードされているサムネイルを表示する
            requestBuilder = ImageLoader.with(binding.iconView.getContext())
                    .load(Uri.parse(user.getImageUrl()))
                    .M(new j2.f_2(),
                            new m7.a_2((int) (10F * binding.iconView.getContext().getResources().getDisplayMetrics().density), 0, 8));
        } else {
            // 画像をアップロードしていなければデフォルト画像を表示する
            if (user.getSexCd() == 1) {
                requestBuilder = (ImageRequest) ImageLoader.with(binding.iconView.getContext())
                        .t(R.drawable.no_image_female)
                        .z(new m7.a_2((int) (10F * binding.iconView.getContext().getResources().getDisplayMetrics().density), 0, 8), true);
            } else {
                requestBuilder = (ImageRequest) ImageLoader.with(binding.iconView.getContext())
                        .t(R.drawable.no_image_male)
                        .z(new m7.a_2((int) (10F * binding.iconView.getContext().getResources().getDisplayMetrics().density), 0, 8), true);

            }
        }
        requestBuilder.into(binding.iconView);

        // Sex code 1 uses red text and the female background; all other codes use blue and the
        // male background.
        if (user.getSexCd() == 1) {
            binding.dateView.setTextColor(z.a_2.b(binding.dateView.getContext(), R.color.red1));
            binding.timeView.setTextColor(z.a_2.b(binding.dateView.getContext(), R.color.red1));
            binding.subtitleView.setTextColor(z.a_2.b(binding.dateView.getContext(), R.color.red1));
            binding.titleView.setTextColor(z.a_2.b(binding.dateView.getContext(), R.color.red1));
            binding.contentFrame.setBackgroundResource(R.drawable.background_search_list_female);
        } else {
            binding.dateView.setTextColor(z.a_2.b(binding.dateView.getContext(), R.color.blue3));
            binding.timeView.setTextColor(z.a_2.b(binding.dateView.getContext(), R.color.blue3));
            binding.subtitleView.setTextColor(z.a_2.b(binding.dateView.getContext(), R.color.blue3));
            binding.titleView.setTextColor(z.a_2.b(binding.dateView.getContext(), R.color.blue3));
            binding.contentFrame.setBackgroundResource(R.drawable.background_search_list_male);
        }

        String displayNickName = user.getNickName() + user.getPointModeText();
        binding.dateView.setText(displayNickName);
        String addressText = user.getAddress();
        // An address of exactly three space-separated parts shows only the middle part with the
        // prefecture suffix removed. Any other shape shows the full address.
        List addressParts = f8.m_2.Q0(addressText, new String[]{" "});
        binding.timeView.setText(addressParts.size() == 3
                ? f8.i_2.x0(f8.i_2.x0((String) addressParts.get(1), "県", ""), "都", "")
                : addressText);
        // When no distance text is given, a kilometre string is built from the numeric distance.
        binding.subtitleView.setText(f8.i_2.v0(user.getDistanceText()) ?
                binding.subtitleView.getContext().getString(R.string.text_km_value, String.valueOf(user.getDistance())) :
                user.getDistanceText());
        String ageText = "";
        // An age of zero or below leaves the age label empty.
        if (user.getAge() > 0) {
            ageText = binding.titleView.getContext().getString(R.string.text_age_value, user.getAge());
        }
        binding.titleView.setText(ageText);
        binding.statusView.setText(user.getSelfIntroduction());


        binding.headerLayout.setOnClickListener(v -> this.onUserClick(user));
        binding.headerLayout.setOnLongClickListener(v -> this.onUserLongClick(user));
    }

    @Override
    public final int getItemCount() {
        return users.size();
    }

    public void onUserClick(User user) {
        throw null;
    }

    public boolean onUserLongClick(User user) {
        return true;
    }

}
