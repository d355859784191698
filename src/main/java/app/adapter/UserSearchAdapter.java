/*
 * Shows user search results as cards. Each card has a thumbnail with rounded left corners, a
 * colour scheme and background chosen by sexCd, the nickname, a shortened address, the distance,
 * the age and a self-introduction. users is refilled through replaceUsers. Taps and long presses
 * on a card's header call onUserClick and onUserLongClick with the user captured when that row was
 * bound.
 */
package app.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.core.content.ContextCompat;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.User;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import kotlin.text.StringsKt;

import app.binding.ViewSearchListBinding;

/**
 * ユーザー検索結果の一覧表示アダプター
 */
public class UserSearchAdapter extends RecyclerView.Adapter {

    /**
     * The same list instance is kept for the adapter's life and refilled in place by replaceUsers.
     */
    public ArrayList<User> users = new ArrayList<>();

    /**
     * Clears and refills the existing list without notifying RecyclerView, so the caller must call
     * a notify method afterwards for rows to update. item must not be null, because addAll rejects
     * null.
     */
    public final void replaceUsers(List<User> item) {
        users.clear();
        users.addAll(item);
    }

    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public final ViewSearchListBinding binding;

        public UserViewHolder(ViewSearchListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewSearchListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_search_list, parent, false);
        return new UserViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User user = users.get(position);

        ViewSearchListBinding binding = ((UserSearchAdapter.UserViewHolder) holder).binding;

        RequestBuilder requestBuilder;
        // The corner radius is 10 dp converted to pixels with the screen density, for example 30
        // px at density 3.0, with no margin and only the left corners rounded. An uploaded image
        // is also center-cropped; the default images are not.
        if (!StringsKt.isBlank(user.getImageUrl())) {
            // アップロードされているサムネイルを表示する
            requestBuilder = Glide.with(binding.iconView.getContext())
                    .load(Uri.parse(user.getImageUrl()))
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation((int) (10F * binding.iconView.getContext().getResources().getDisplayMetrics().density), 0, RoundedCornersTransformation.CornerType.LEFT));
        } else {
            // 画像をアップロードしていなければデフォルト画像を表示する
            if (user.getSexCd() == 1) {
                requestBuilder = Glide.with(binding.iconView.getContext())
                        .load(R.drawable.no_image_female)
                        .transform(new RoundedCornersTransformation((int) (10F * binding.iconView.getContext().getResources().getDisplayMetrics().density), 0, RoundedCornersTransformation.CornerType.LEFT));
            } else {
                requestBuilder = Glide.with(binding.iconView.getContext())
                        .load(R.drawable.no_image_male)
                        .transform(new RoundedCornersTransformation((int) (10F * binding.iconView.getContext().getResources().getDisplayMetrics().density), 0, RoundedCornersTransformation.CornerType.LEFT));

            }
        }
        requestBuilder.into(binding.iconView);

        // sexCd 1 gives red1 text and the female background, and any other value gives blue3 text
        // and the male background. Every colour is set on each bind, so a recycled card never
        // keeps the other scheme.
        if (user.getSexCd() == 1) {
            binding.dateView.setTextColor(ContextCompat.getColor(binding.dateView.getContext(), R.color.red1));
            binding.timeView.setTextColor(ContextCompat.getColor(binding.dateView.getContext(), R.color.red1));
            binding.subtitleView.setTextColor(ContextCompat.getColor(binding.dateView.getContext(), R.color.red1));
            binding.titleView.setTextColor(ContextCompat.getColor(binding.dateView.getContext(), R.color.red1));
            binding.contentFrame.setBackgroundResource(R.drawable.background_search_list_female);
        } else {
            binding.dateView.setTextColor(ContextCompat.getColor(binding.dateView.getContext(), R.color.blue3));
            binding.timeView.setTextColor(ContextCompat.getColor(binding.dateView.getContext(), R.color.blue3));
            binding.subtitleView.setTextColor(ContextCompat.getColor(binding.dateView.getContext(), R.color.blue3));
            binding.titleView.setTextColor(ContextCompat.getColor(binding.dateView.getContext(), R.color.blue3));
            binding.contentFrame.setBackgroundResource(R.drawable.background_search_list_male);
        }

        // dateView shows the nickname followed directly by getPointModeText().
        String displayNickName = user.getNickName() + user.getPointModeText();
        binding.dateView.setText(displayNickName);
        String addressText = user.getAddress();
        // An address that splits on single spaces into exactly three parts shows only the middle
        // part with 県 and 都 removed, so "日本 X県 Y" gives "X". Any other part count shows the full
        // address.
        List addressParts = StringsKt.split(addressText, new String[]{" "}, false, 0);
        binding.timeView.setText(addressParts.size() == 3
                ? StringsKt.replace(StringsKt.replace((String) addressParts.get(1), "県", "", false), "都", "", false)
                : addressText);
        // A blank distanceText falls back to the numeric distance formatted with text_km_value.
        binding.subtitleView.setText(StringsKt.isBlank(user.getDistanceText()) ?
                binding.subtitleView.getContext().getString(R.string.text_km_value, String.valueOf(user.getDistance())) :
                user.getDistanceText());
        String ageText = "";
        // An age of 0 or below leaves the field empty rather than showing a number.
        if (user.getAge() > 0) {
            ageText = binding.titleView.getContext().getString(R.string.text_age_value, user.getAge());
        }
        binding.titleView.setText(ageText);
        binding.statusView.setText(user.getSelfIntroduction());


        // The long-press result is returned to Android. true, which the base method returns, marks
        // the press as handled, so no click follows it.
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
