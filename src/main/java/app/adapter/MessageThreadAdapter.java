/*
 * Renders a list of message threads, where each row is either a notice or a user message, and each
 * row shows a relative send time and a read badge. threads holds the full source list.
 * filteredThreads is what RecyclerView actually shows. setThreadList and setFilterType rebuild
 * filteredThreads from threads using filterType, then refresh the list. Every bind attaches fresh
 * tap and long-press listeners that hand the bound thread to onItemClick or onItemLongClick.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.core.content.ContextCompat;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.MessageThread;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import app.binding.ViewMessageThreadBinding;
import app.support.ParcelAndColorUtils;

/**
 * List adapter for message threads. It binds from filteredThreads, not threads, so rows show only
 * after setThreadList or setFilterType fills the filtered list.
 */
public class MessageThreadAdapter extends RecyclerView.Adapter {

    /**
     * These are the filter values accepted by setFilterType. Only FILTER_TYPE_INFORMATION narrows
     * the list, so any other number, not just 1, shows every thread.
     */
    private static final int FILTER_TYPE_ALL = 1;
    private static final int FILTER_TYPE_INFORMATION = 2;

    /**
     * Full source list. Assigning it does not refresh filteredThreads; setThreadList and
     * setFilterType rebuild the filtered list.
     */
    public List<MessageThread> threads = CollectionsKt.emptyList();

    /**
     * These are the rows actually shown. getItemCount and onBindViewHolder both read this list, so
     * a position refers to it and not to threads. It is cleared and refilled in place by the two
     * setters.
     */
    public ArrayList<MessageThread> filteredThreads = new ArrayList<>();

    /**
     * This is the current filter. setFilterType compares against it to skip unchanged requests,
     * and setThreadList reads it on each rebuild.
     */
    public int filterType = FILTER_TYPE_ALL;

    public static final class ThreadViewHolder extends RecyclerView.ViewHolder {
        public final ViewMessageThreadBinding binding;

        public ThreadViewHolder(ViewMessageThreadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewMessageThreadBinding binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.view_message_thread, parent, false);
        return new MessageThreadAdapter.ThreadViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MessageThreadAdapter.ThreadViewHolder holder = (MessageThreadAdapter.ThreadViewHolder) viewHolder;
        MessageThread thread = filteredThreads.get(position);
        ViewMessageThreadBinding binding = holder.binding;

        // Type 3 threads are drawn as a plain notice: the user row is hidden, the notice text is
        // shown and the thumbnail gets the information icon. Both visibilities are set on every
        // bind because holders are recycled between the two row kinds.
        if (thread.getMessageType() == 3) {
            binding.root.setVisibility(View.GONE);
            binding.informationMessage.setVisibility(View.VISIBLE);
            Glide.with(binding.thumbnail.getContext())
                    .load(R.drawable.icon_information)
                    .into(binding.thumbnail);
            binding.informationMessage.setText(thread.getMessage());
        } else {
            binding.root.setVisibility(View.VISIBLE);
            binding.informationMessage.setVisibility(View.GONE);

            RequestBuilder requestBuilder;
            // A non-blank image URL is loaded center-cropped and then circle-cropped. Otherwise
            // sexCd 1 picks no_image_female and any other value picks no_image_male, both
            // circle-cropped.
            if (!StringsKt.isBlank(thread.getImageUrl())) {
                // アップロードされているサムネイルを表示する
                requestBuilder = Glide.with(binding.thumbnail.getContext())
                        .load(Uri.parse(thread.getImageUrl()))
                        .transform(new CenterCrop(), new CircleCrop());

            } else {
                // 画像をアップロードしていなければデフォルト画像を表示する
                if (thread.getSexCd() == 1) {
                    requestBuilder =
                            Glide.with(binding.thumbnail.getContext())
                                    .load(R.drawable.no_image_female).circleCrop();
                } else {
                    requestBuilder =
                            Glide.with(binding.thumbnail.getContext())
                                    .load(R.drawable.no_image_male).circleCrop();
                }
            }
            requestBuilder.into(binding.thumbnail);

            // The name and message colours follow the same sexCd test: 1 gives red1, and anything
            // else gives blue3.
            if (thread.getSexCd() == 1) {
                binding.nickName.setTextColor(ContextCompat.getColor(binding.nickName.getContext(), R.color.red1));
                binding.messageText.setTextColor(ContextCompat.getColor(binding.nickName.getContext(), R.color.red1));
            } else {
                binding.nickName.setTextColor(ContextCompat.getColor(binding.nickName.getContext(), R.color.blue3));
                binding.messageText.setTextColor(ContextCompat.getColor(binding.nickName.getContext(), R.color.blue3));
            }

            binding.nickName.setText(thread.getNickName());
            String distance = "";
            if (!StringsKt.isBlank(thread.getDistance())) {
                distance = thread.getDistance() + "　";
            }
            String prefecture = StringsKt.replace(thread.getAddress(), "日本", "", false);

            distance = distance + " " + StringsKt.replace(prefecture, " ", "", false);

            binding.distanceAndAddress.setText(distance);
            binding.messageText.setText(thread.getMessage());
        }

        // A blank value shows as an empty string. A value that splitDateTime cannot split is shown
        // unchanged. Anything else becomes a relative label or a month-day text.
        String messageDateTime = thread.getMessageDateTime();
        Context context = binding.messageTime.getContext();
        // 送信日時を経過時間の表示に変換する（解析できなければそのまま表示する）
        formatTime:
        {
            if (StringsKt.isBlank(messageDateTime)) {
                messageDateTime = "";
                break formatTime;
            }
            Calendar now = Calendar.getInstance();
            Calendar sentAt = Calendar.getInstance();
            // The parts are read as year, month, day, hour, minute and second. Calendar months
            // start at 0, hence the minus one.
            List parts = ParcelAndColorUtils.splitDateTime(messageDateTime);
            if (parts.isEmpty()) {
                sentAt = null;
            } else {
                sentAt.set(Integer.parseInt((String) parts.get(0)), Integer.parseInt((String) parts.get(1)) - 1,
                        Integer.parseInt((String) parts.get(2)));
                sentAt.set(Calendar.HOUR_OF_DAY, Integer.parseInt((String) parts.get(3)));
                sentAt.set(Calendar.MINUTE, Integer.parseInt((String) parts.get(4)));
                sentAt.set(Calendar.SECOND, Integer.parseInt((String) parts.get(5)));
            }
            if (sentAt == null) {
                break formatTime;
            }
            long sentMillis = sentAt.getTimeInMillis();
            long nowMillis = now.getTimeInMillis();
            // Elapsed time picks the label by size. Under 1 minute gives text_now, under 60
            // minutes gives the whole minutes, and under 24 hours gives the whole hours. For
            // example, 59.9 minutes shows 59 and 90 minutes shows 1 hour.
            if (nowMillis >= sentMillis) {
                double elapsedMinutes = (double) (nowMillis - sentMillis) / 1000.0 / 60.0;
                long minutes = (long) elapsedMinutes;
                if (minutes < 60L) {
                    if (minutes <= 0L) {
                        messageDateTime = context.getString(R.string.text_now);
                    } else {
                        messageDateTime = context.getString(R.string.text_past_minute_value, String.valueOf(minutes));
                    }
                    break formatTime;
                }
                double elapsedHours = elapsedMinutes / 60.0;
                long hours = (long) elapsedHours;
                if (hours < 24L) {
                    messageDateTime = context.getString(R.string.text_past_hour_value,
                            String.valueOf(hours <= 0L ? 1L : hours));
                    break formatTime;
                }
                // Days are the whole days elapsed plus one. So 24 hours gives 2, 30 hours gives 2,
                // and 29.5 days gives 30, the largest value that still gets a relative label.
                long days = (long) (elapsedHours / 24.0) + 1L;
                if (days <= 30L) {
                    messageDateTime = context.getString(R.string.text_past_day_value,
                            String.valueOf(days > 0L ? days : 1L));
                    break formatTime;
                }
            }
            // Messages older than that, or dated after the current time, reach this point and show
            // the month and day from parts 1 and 2 through text_date_value.
            List dateParts = ParcelAndColorUtils.splitDateTime(messageDateTime);
            if (!dateParts.isEmpty()) {
                messageDateTime = context.getString(R.string.text_date_value,
                        Integer.valueOf(Integer.parseInt((String) dateParts.get(1))),
                        Integer.valueOf(Integer.parseInt((String) dateParts.get(2))));
            }
        }
        binding.messageTime.setText(messageDateTime);

        // Received unread threads get a red unread label, received read threads a black read
        // label, and threads not received get no badge text.
        if (thread.isUnread() && thread.isReceived()) {
            binding.unreadBadge.setTextColor(ContextCompat.getColor(binding.nickName.getContext(), R.color.red1));
            binding.unreadBadge.setText(binding.unreadBadge.getContext().getString(R.string.text_unread));
        } else if (!thread.isUnread() && thread.isReceived()) {
            binding.unreadBadge.setTextColor(ContextCompat.getColor(binding.nickName.getContext(), R.color.black1));
            binding.unreadBadge.setText(binding.unreadBadge.getContext().getString(R.string.text_readed));
        } else {
            binding.unreadBadge.setText("");
        }

        // Listeners are replaced on every bind so a recycled row reports the thread it now shows.
        // The long press always returns true, marking the event as handled.
        binding.userLayout.setOnClickListener(v -> this.onItemClick(thread));
        binding.userLayout.setOnLongClickListener(v -> {
            this.onItemLongClick(thread);
            return true;
        });
    }

    @Override
    public final int getItemCount() {
        return filteredThreads.size();
    }

    /**
     * Called from the row listener set in onBindViewHolder with the thread captured at bind time.
     */
    public void onItemClick(MessageThread thread) {
        throw null;
    }

    public void onItemLongClick(MessageThread thread) {
        throw null;
    }

    /**
     * Replaces the source list and rebuilds the shown rows with the current filter (2 keeps only
     * type 3 threads).
     */
    public final void setThreadList(List<MessageThread> list) {
        // A null list is treated as empty. The loop applies the same test as setFilterType, and
        // notifyDataSetChanged then makes RecyclerView rebind every row.
        threads = list != null ? list : CollectionsKt.emptyList();
        filteredThreads.clear();
        for (MessageThread thread : threads) {
            if (filterType == FILTER_TYPE_INFORMATION && thread.getMessageType() != 3) {
                continue;
            }
            filteredThreads.add(thread);
        }
        notifyDataSetChanged();
    }

    /**
     * 表示するスレッドの種類を切り替える
     * @param type   1 全て 2 お知らせ
     */
    public final void setFilterType(int type) {
        // An unchanged type returns without rebuilding, so in that case rows only reflect changes
        // made through setThreadList.
        if (filterType == type) return;

        filterType = type;
        filteredThreads.clear();

        for (MessageThread thread : threads) {
            if (filterType == FILTER_TYPE_INFORMATION && thread.getMessageType() != 3) {
                continue;
            }
            filteredThreads.add(thread);
        }

        notifyDataSetChanged();
    }
}
