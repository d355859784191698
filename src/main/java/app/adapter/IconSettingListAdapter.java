/*
 * Shows setting rows, each with an optional icon and a title, in a RecyclerView, reading them from
 * the public items list that callers fill directly. A tap on a row's layout goes to an
 * ItemClickListener built with the adapter and that row's item.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.SettingItem;

import java.util.ArrayList;

import app.binding.ViewSettingItemBinding;

public class IconSettingListAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements must be SettingItem objects, or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    public ArrayList items = new ArrayList();

    public static final class SettingViewHolder extends RecyclerView.ViewHolder {
        public final ViewSettingItemBinding binding;

        public SettingViewHolder(ViewSettingItemBinding itemSettingBinding) {
            super(itemSettingBinding.getRoot());
            this.binding = itemSettingBinding;
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, but the parent is
        // still passed so the row's layout params are resolved against it.
        ViewSettingItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.view_setting_item, viewGroup, false);
        return new SettingViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SettingViewHolder instances.
        SettingViewHolder holder = (SettingViewHolder) viewHolder;
        SettingItem item = (SettingItem) items.get(position);
        ViewSettingItemBinding binding = holder.binding;

        // Holders are reused, so an id of zero or less clears the icon with resource 0; otherwise
        // a row without an icon would keep the image of the row bound before it.
        if (item.getIconResourceId() > 0) {
            binding.icon.setImageResource(item.getIconResourceId());
        } else {
            binding.icon.setImageResource(0);
        }
        binding.title.setText(item.getTitle());

        // A fresh listener is attached on every bind, so a tap reports the item bound now, not one
        // bound earlier to this recycled holder.
        binding.layout.setOnClickListener(new ItemClickListener(this, item, 3));
    }

    public void onItemClick(SettingItem item) {
        throw null;
    }
}
