/*
 * Shows a list of setting entries by title and hands a tapped entry to onItemClick. Each bind
 * attaches a SettingItemClickListener of kind 0 that carries this adapter and the SettingItem, so
 * the click reports the item itself rather than its position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.SettingItem;

import java.util.ArrayList;

import app.binding.ViewHelpItemBinding;

public class SettingListAdapter extends RecyclerView.Adapter {

    /**
     * Raw list that must hold SettingItem objects, because onBindViewHolder casts each entry;
     * whoever edits it must also notify the adapter.
     */
    public ArrayList items = new ArrayList<>();

    public static final class SettingViewHolder extends RecyclerView.ViewHolder {

        public final ViewHelpItemBinding binding;

        public SettingViewHolder(ViewHelpItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SettingViewHolder settingHolder = (SettingViewHolder) holder;

        SettingItem item = (SettingItem) items.get(position);

        ViewHelpItemBinding binding = settingHolder.binding;


        binding.titleView.setText(item.getTitle());

        binding.container.setOnClickListener(new SettingItemClickListener(this, item, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ViewHelpItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_help_item, parent, false);

        return new SettingViewHolder(binding);
    }

    /**
     * Called by SettingItemClickListener kind 0 with the tapped entry.
     */
    public void onItemClick(SettingItem settingItem) {
        throw null;
    }
}
