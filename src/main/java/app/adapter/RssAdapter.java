/*
 * Lists RSS entries, showing each entry's title and the start of its article date-time, and
 * attaches a click listener to each row. rssItems starts empty and is replaced by assignment,
 * after which the adapter has to be notified to redraw.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.Rss;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.binding.ViewRssListBinding;

public class RssAdapter extends RecyclerView.Adapter {

    public List<Rss> rssItems;

    public RssAdapter() {
        rssItems = CollectionsKt.emptyList();
    }

    public static final class RssViewHolder extends RecyclerView.ViewHolder {
        public final ViewRssListBinding binding;

        public RssViewHolder(ViewRssListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewRssListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_rss_list, parent, false);
        return new RssAdapter.RssViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewRssListBinding binding = ((RssAdapter.RssViewHolder) holder).binding;
        // The title goes into footerView and the shortened date-time into titleView.
        binding.footerView.setText(rssItems.get(position).getTitle());
        // This keeps the first 16 characters of the date-time. A shorter string throws
        // StringIndexOutOfBoundsException, so every entry needs at least that length.
        String date = rssItems.get(position).getArticle_datetime().substring(0, 16);
        binding.titleView.setText(date);

        // The listener gets the row position, kind 1 and this adapter. It is rebuilt on every bind
        // so recycled rows carry their current position.
        binding.contentLayout.setOnClickListener(new ActionClickListener(position, 1, this));
    }

    @Override
    public final int getItemCount() {
      return rssItems.size();
   }

    public void onRssClick(Rss rss) {
      throw null;
    }
}
