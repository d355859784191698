/*
 * Binds a chat thread's messages into rows and draws each one as received or sent. A received row
 * shows the partner's avatar, the name in a colour set by sexCd, the time, the text and an
 * optional attachment. A sent row shows the user's own avatar, the time, the text and an optional
 * attachment. Messages come in pages through addItem and are wiped by clearMessages. partnerUser
 * must be set through setPartnerUser before received rows show the right person.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.core.content.ContextCompat;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.LoginUser;
import com.telvevex.unison.service.model.Message;
import com.telvevex.unison.service.model.User;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import app.binding.ViewMessageItemBinding;
import app.support.ParcelAndColorUtils;

/**
 * One layout is used for both directions: received messages fill infoLayout with partnerUser's avatar
 * and name, sent ones fill buttonLayout with loginUser's avatar.
 */
public class MessageListAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of Message objects; onBindViewHolder casts each entry, so anything else stored here
     * fails at bind time.
     */
    public ArrayList messages = new ArrayList<>();
    /**
     * Placeholder users keep the getters usable before real users are set; every field takes its
     * default (Java cannot pass Kotlin's default-argument masks).
     */
    public User partnerUser = new User();
    /**
     * Read only by sent rows for their avatar; it has no setter here and is replaced through the
     * public field.
     */
    public LoginUser loginUser = new LoginUser();

    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        public final ViewMessageItemBinding binding;

        public MessageViewHolder(ViewMessageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MessageViewHolder messageHolder = (MessageViewHolder) holder;

        ArrayList messages = this.messages;
        Message message = (Message) messages.get(position);

        // The split result is used only when it has exactly six parts. Elements 1 to 3 must then
        // be numeric strings or parseInt throws NumberFormatException; element 4 is passed on as
        // text.
        List parts = ParcelAndColorUtils.splitDateTime(message.getMessageDateTime());
        ViewMessageItemBinding binding = messageHolder.binding;


        RequestBuilder requestBuilder;

        // Recycled rows may last have shown the other direction, so both containers get their
        // visibility set on every bind.
        if (message.isReceive()) {
            binding.infoLayout.setVisibility(View.VISIBLE);

            binding.buttonLayout.setVisibility(View.GONE);


            // For 'receive' type
            String partnerImageUrl = this.partnerUser.getImageUrl();

            // A blank partner image URL falls back to a bundled placeholder picked by sexCd.
            if (!StringsKt.isBlank(partnerImageUrl)) {

                partnerImageUrl = this.partnerUser.getImageUrl();

                requestBuilder = Glide.with(binding.editImage.getContext()).load(partnerImageUrl)
                        .transform(new CenterCrop(), new CircleCrop());

            } else {

                int sexCode = this.partnerUser.getSexCd();

                // sexCd 1 picks no_image_female; every other value picks no_image_male.
                int imageResId = sexCode == 1 ? R.drawable.no_image_female : R.drawable.no_image_male;

                requestBuilder = Glide.with(binding.editImage.getContext()).load(imageResId).circleCrop();
            }

            requestBuilder.into(binding.editImage);


            // The same rule colours the name: sexCd 1 gives red1, anything else blue3, resolved
            // against the view's context.
            int colorResId = this.partnerUser.getSexCd() == 1 ? R.color.red1 : R.color.blue3;

            binding.phoneText.setTextColor(ContextCompat.getColor(binding.phoneText.getContext(), colorResId));
            binding.phoneText.setText(this.partnerUser.getNickName());

            // If the split did not give six parts, the time view is left as it was.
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

            // A non-blank image URL wins. Otherwise a video shows only when both its URL and its
            // thumbnail URL are non-blank, and it is the thumbnail that gets loaded. In all other
            // cases the attachment area is hidden. A message with both an image and a video
            // therefore shows only the image.
            if (!StringsKt.isBlank(message.getImageUrl())) {

                Glide.with(binding.avatarImage.getContext()).load(message.getImageUrl())
                        .transform(new CenterCrop()).into(binding.avatarImage);

                // Image and video share one preview view, so this caption is what tells them
                // apart.
                binding.titleView.setText(binding.titleView.getContext().getString(R.string.text_attachment_image));

                binding.rootLayout.setVisibility(View.VISIBLE);

            } else if (StringsKt.isBlank(message.getVideoUrl()) || StringsKt.isBlank(message.getVideoThumbnailUrl())) {

                binding.rootLayout.setVisibility(View.GONE);

            } else {

                Glide.with(binding.avatarImage.getContext()).load(message.getVideoThumbnailUrl())
                        .transform(new CenterCrop()).into(binding.avatarImage);

                binding.titleView.setText(binding.titleView.getContext().getString(R.string.text_attachment_video));

                binding.rootLayout.setVisibility(View.VISIBLE);
            }

        } else {

            binding.infoLayout.setVisibility(View.GONE);

            binding.buttonLayout.setVisibility(View.VISIBLE);


            // Sent rows use the logged-in user's picture, with the same blank-URL and sexCd
            // fallback as the partner side.
            String imageUrl = this.loginUser.getImageUrl();
            if (!StringsKt.isBlank(imageUrl)) {


                String loginImageUrl = this.loginUser.getImageUrl();

                requestBuilder = Glide.with(binding.closeImage.getContext()).load(loginImageUrl)
                        .transform(new CenterCrop(), new CircleCrop());
            } else {

                int sexCode = this.loginUser.getSexCd();

                int imageResId = sexCode == 1 ? R.drawable.no_image_female : R.drawable.no_image_male;

                requestBuilder = Glide.with(binding.closeImage.getContext()).load(imageResId).circleCrop();
            }

            requestBuilder.into(binding.closeImage);

            // Same six-part check as for received rows, written to the sent row's time view.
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

            // Same attachment rules as the received branch, applied to footerImage, footerText and
            // footerLayout.
            if (!StringsKt.isBlank(message.getImageUrl())) {

                Glide.with(binding.footerImage.getContext()).load(message.getImageUrl())
                        .transform(new CenterCrop()).into(binding.footerImage);

                binding.footerText.setText(binding.footerText.getContext().getString(R.string.text_attachment_image));

                binding.footerLayout.setVisibility(View.VISIBLE);

            } else if (StringsKt.isBlank(message.getVideoUrl()) || StringsKt.isBlank(message.getVideoThumbnailUrl())) {

                binding.footerLayout.setVisibility(View.GONE);

            } else {

                Glide.with(binding.footerImage.getContext()).load(message.getVideoThumbnailUrl())
                        .transform(new CenterCrop()).into(binding.footerImage);

                binding.footerText.setText(binding.footerText.getContext().getString(R.string.text_attachment_video));

                binding.footerLayout.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are set on the views of both halves whatever the direction; views set to GONE
        // get no touches, so only the visible half reacts. editImage (kind 0) and rootLayout (kind
        // 1) go to MessageIconClickListener. nameText reaches onMessageClick and footerLayout
        // reaches onMessageAction through MessageActionListener.
        binding.editImage.setOnClickListener(new MessageIconClickListener(this, message, 0));

        binding.nameText.setOnClickListener(new MessageActionListener(this, message, 0));


        binding.rootLayout.setOnClickListener(new MessageIconClickListener(this, message, 1));

        binding.footerLayout.setOnClickListener(new MessageActionListener(this, message, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewMessageItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_message_item, parent, false);

        return new MessageViewHolder(binding);
    }

    /**
     * Appends one page of messages; the caller notifies the change.
     */
    public final void addItem(List<Message> items) {
        // Duplicates are not filtered, so adding the same page twice shows each message twice.
        this.messages.addAll(items);
    }

    /**
     * Empties the thread before another conversation or a reload is shown.
     */
    public final void clearMessages() {
        this.messages.clear();
        // A full refresh is used because every row goes at once.
        notifyDataSetChanged();
    }

    /**
     * The other user of the thread, whose avatar and name the received messages show.
     */
    public final void setPartnerUser(User user) {
        // Does not notify the adapter, so rows already on screen keep the old partner's avatar and
        // name until they are bound again.
        this.partnerUser = user;
    }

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
