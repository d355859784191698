package app.adapter;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.Rss;

import java.util.List;

import app.binding.ThreeViewBinding;

/**
 * RSS list showing each item's title and date; taps go through ActionClickListener with kind 1.
 */
public class RssAdapter extends RecyclerView.Adapter {

    public List<Rss> rssItems;

    public RssAdapter() {
        rssItems = p7.j_2.a;
    }

    public static final class RssViewHolder extends RecyclerView.ViewHolder {
        public final ThreeViewBinding binding;

        public RssViewHolder(ThreeViewBinding binding) {
            super(binding.U);
            this.binding = binding;
        }

    }

    @Override
    public final RecyclerView.ViewHolder e(RecyclerView parent) {
        ThreeViewBinding binding = (ThreeViewBinding) androidx.databinding.c_2.b(LayoutInflater.from(parent.getContext()), R.layout.view_rss_list, parent);
        return new RssAdapter.RssViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThreeViewBinding binding = ((RssAdapter.RssViewHolder) holder).binding;
        binding.footerView.setText(rssItems.get(position).getTitle());
        // This keeps the first 16 characters, date plus hours and minutes. The article date-time
        // must be at least 16 characters long, or substring throws.
        String date = rssItems.get(position).getArticle_datetime().substring(0, 16);
        binding.titleView.setText(date);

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
