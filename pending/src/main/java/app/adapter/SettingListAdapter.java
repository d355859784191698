package app.adapter;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.SettingItem;

import java.util.ArrayList;

import app.binding.LinearTextBinding;

/**
 * Each row shows a setting title, and a click on the container reaches onItemClick through
 * SettingItemClickListener kind 0.
 */
public class SettingListAdapter extends RecyclerView.d {

    /**
     * Raw list; each element must be a SettingItem or binding throws a ClassCastException.
     */
    public ArrayList items = new ArrayList<>();

    public static final class SettingViewHolder extends RecyclerView.z_2 {

        public final LinearTextBinding binding;

        public SettingViewHolder(LinearTextBinding binding) {
            super(binding.U);
            this.binding = binding;
        }
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void d(RecyclerView.z_2 holder, int position) {

        SettingViewHolder settingHolder = (SettingViewHolder) holder;

        SettingItem item = (SettingItem) items.get(position);

        LinearTextBinding binding = settingHolder.binding;


        binding.titleView.setText(item.getTitle());

        binding.container.setOnClickListener(new SettingItemClickListener(this, item, 0));
    }

    @Override
    public final RecyclerView.z_2 e(RecyclerView parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        LinearTextBinding binding = (LinearTextBinding) androidx.databinding.c_2.b(inflater, R.layout.view_help_item, parent);

        return new SettingViewHolder(binding);
    }

    /**
     * Subclasses must override this, because the base version throws a NullPointerException.
     */
    public void onItemClick(SettingItem settingItem) {
        throw null;
    }
}
