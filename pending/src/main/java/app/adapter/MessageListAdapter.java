package app.adapter;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.LoginUser;
import com.telvevex.unison.service.model.Message;
import com.telvevex.unison.service.model.User;

import java.util.ArrayList;
import java.util.List;

import app.binding.ProfileDetailBinding2;

/**
 * One layout is used for both directions: received messages fill infoLayout with selfUser's avatar
 * and name, sent ones fill buttonLayout with loginUser's avatar.
 */
public class MessageListAdapter extends RecyclerView.d {
    public ArrayList messages = new ArrayList<>();
    /**
     * Placeholder users keep the getters usable before real users are set; the last numeric
     * arguments are bit masks choosing which fields take defaults.
     */
    public User selfUser = new User(0, 0, null, 0, null, null, null, null, null, null, 0, 0, 0, 0, 0, false, false, false, 0.0, 0.0, 0.0, null, false, false, null, null, 67108863, null);
    public LoginUser loginUser = new LoginUser(null, 0, null, null, null, null, null, 0, 0, 0, 0, 0, null, null, 0, 0, 0, null, null, false, false, null, 0, 8388607, null);

    public static final class MessageViewHolder extends RecyclerView.z_2 {
        public final ProfileDetailBinding2 binding;

        public MessageViewHolder(ProfileDetailBinding2 binding) {
            super(binding.U);
            this.binding = binding;
        }
    }

    @Override
    public final int a() {
        return this.messages.size();
    }

    @Override
    public final void d(RecyclerView.z_2 holder, int position) {

        MessageViewHolder messageHolder = (MessageViewHolder) holder;

        ArrayList messages = this.messages;
        Message message = (Message) messages.get(position);

        // The date is split into parts and the time text is only set when exactly six parts come
        // back; otherwise the recycled view keeps its old text.
        List parts = b6.a_2.w(message.getMessageDateTime());
        ProfileDetailBinding2 binding = messageHolder.binding;


        com.bumptech.glide.h_2 requestBuilder;

        if (message.isReceive()) {
            binding.infoLayout.setVisibility(0);

            binding.buttonLayout.setVisibility(8);


            // For 'receive' type
            String selfImageUrl = this.selfUser.getImageUrl();

            if (!f8.i_2.v0(selfImageUrl)) {

                selfImageUrl = this.selfUser.getImageUrl();

                requestBuilder = c4.a_2.e0(binding.editImage.getContext()).u(selfImageUrl)
                        .M(new j2.f_2(), new j2.h_2());

            } else {

                int sexCode = this.selfUser.getSexCd();

                // Sex code 1 selects the female placeholder; any other value, including 0 from the
                // default user, selects the male one.
                int imageResId = sexCode == 1 ? R.drawable.no_image_female : R.drawable.no_image_male;

                requestBuilder = c4.a_2.e0(binding.editImage.getContext()).t(imageResId).J();
            }

            requestBuilder.E(binding.editImage);


            int colorResId = this.selfUser.getSexCd() == 1 ? R.color.red1 : R.color.blue3;

            binding.phoneText.setTextColor(z.a_2.b(binding.phoneText.getContext(), colorResId));
            binding.phoneText.setText(this.selfUser.getNickName());

            // Parts 1, 2 and 3 must be numeric strings or parseInt throws; part 4 is passed
            // through as text.
            if (parts.size() == 6) {
                String timeFormat = binding.emailText.getContext()
                        .getString(R.string.text_message_time_value, new Object[]{
                                Integer.parseInt((String) parts.get(1)),
                                Integer.parseInt((String) parts.get(2)),
                                Integer.parseInt((String) parts.get(3)),
                                parts.get(4)
                        });
                binding.emailText.setText(timeFormat);
            }

            binding.nameText.setText(message.getMessage());

            // An image attachment wins over a video; the video preview shows only when both the
            // video URL and its thumbnail URL are present.
            if (!f8.i_2.v0(message.getImageUrl())) {

                c4.a_2.e0(binding.avatarImage.getContext()).u(message.getImageUrl())
                        .M(new n7.a_2(), new j2.f_2()).E(binding.avatarImage);

                binding.titleView.setText(binding.titleView.getContext().getString(R.string.text_attachment_image));

                binding.rootLayout.setVisibility(0);

            } else if (f8.i_2.v0(message.getVideoUrl()) || f8.i_2.v0(message.getVideoThumbnailUrl())) {

                binding.rootLayout.setVisibility(8);

            } else {

                c4.a_2.e0(binding.avatarImage.getContext()).u(message.getVideoThumbnailUrl())
                        .M(new n7.a_2(), new j2.f_2()).E(binding.avatarImage);

                binding.titleView.setText(binding.titleView.getContext().getString(R.string.text_attachment_video));

                binding.rootLayout.setVisibility(0);
            }

        } else {

            binding.infoLayout.setVisibility(8);

            binding.buttonLayout.setVisibility(0);


            String imageUrl = this.loginUser.getImageUrl();
            if (!f8.i_2.v0(imageUrl)) {


                String loginImageUrl = this.loginUser.getImageUrl();

                requestBuilder = c4.a_2.e0(binding.closeImage.getContext()).u(loginImageUrl)
                        .M(new j2.f_2(), new j2.h_2());
            } else {

                int sexCode = this.loginUser.getSexCd();

                int imageResId = sexCode == 1 ? R.drawable.no_image_female : R.drawable.no_image_male;

                requestBuilder = c4.a_2.e0(binding.closeImage.getContext()).t(imageResId).J();
            }

            requestBuilder.E(binding.closeImage);

            if (parts.size() == 6) {
                String timeFormat = binding.secondaryText.getContext()
                        .getString(R.string.text_message_time_value, new Object[]{
                                Integer.parseInt((String) parts.get(1)),
                                Integer.parseInt((String) parts.get(2)),
                                Integer.parseInt((String) parts.get(3)),
                                parts.get(4)
                        });
                binding.secondaryText.setText(timeFormat);
            }

            binding.buttonText.setText(message.getMessage());

            if (!f8.i_2.v0(message.getImageUrl())) {

                c4.a_2.e0(binding.footerImage.getContext()).u(message.getImageUrl())
                        .M(new n7.a_2(), new j2.f_2()).E(binding.footerImage);

                binding.footerText.setText(binding.footerText.getContext().getString(R.string.text_attachment_image));

                binding.footerLayout.setVisibility(0);

            } else if (f8.i_2.v0(message.getVideoUrl()) || f8.i_2.v0(message.getVideoThumbnailUrl())) {

                binding.footerLayout.setVisibility(8);

            } else {

                c4.a_2.e0(binding.footerImage.getContext()).u(message.getVideoThumbnailUrl())
                        .M(new n7.a_2(), new j2.f_2()).E(binding.footerImage);

                binding.footerText.setText(binding.footerText.getContext().getString(R.string.text_attachment_video));

                binding.footerLayout.setVisibility(0);
            }
        }

        // Icon and body listeners are set in both directions, but only the views in the visible
        // layout can be tapped.
        binding.editImage.setOnClickListener(new MessageClickListener(this, message, 0));

        binding.nameText.setOnClickListener(new MessageActionListener(this, message, 0));


        // Both attachment areas use kind 1, so they reach onMessageAction.
        binding.rootLayout.setOnClickListener(new MessageClickListener(this, message, 1));

        binding.footerLayout.setOnClickListener(new MessageActionListener(this, message, 1));
    }

    @Override
    public final RecyclerView.z_2 e(RecyclerView parent) {
        ProfileDetailBinding2 binding = (ProfileDetailBinding2) androidx.databinding.c_2.b(LayoutInflater.from(parent.getContext()), R.layout.view_message_item, parent);

        return new MessageViewHolder(binding);
    }

    /**
     * The three callbacks throw in the base class, so any subclass must override every one that a
     * click can reach.
     */
    public void onMessageAction(Message message) {
        throw null;
    }

    public void onMessageClick(Message message) {
        throw null;
    }

    public void onIconClick(Message message) {
        throw null;
    }
}
