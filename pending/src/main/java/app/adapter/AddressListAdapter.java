package app.adapter;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;

import java.util.List;

import app.binding.ContentBinding;

/**
 * Lists plain address strings; each row's click goes through ActionClickListener kind 0.
 */
public class AddressListAdapter extends RecyclerView.d {

    /**
     * Starts as an empty list, so the adapter shows no rows until items is replaced.
     */
    public List<String> items = p7.j_2.a;

    public static final class AddressViewHolder extends RecyclerView.z_2 {
        public final ContentBinding binding;

        public AddressViewHolder(ContentBinding binding) {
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

        AddressViewHolder addressHolder = (AddressViewHolder) holder;

        ContentBinding itemViews = addressHolder.binding;

        List<String> addressItems = this.items;

        itemViews.labelView.setText(addressItems.get(position));

        // The position is captured at bind time, so the list must be rebound after items change or
        // clicks report stale indexes.
        itemViews.containerLayout.setOnClickListener(new ActionClickListener(position, 0, this));

    }

    @Override
    public final RecyclerView.z_2 e(RecyclerView parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ContentBinding binding = (ContentBinding) androidx.databinding.c_2.b(inflater, R.layout.view_address_list, parent);
        return new AddressViewHolder(binding);
    }
}
