/*
 * Lists address strings inside a dialog and reports the picked row back through the owning
 * DialogFragment. Each bound row gets an ActionClickListener of kind 0 holding this adapter and
 * the row position. On click that listener reads owner, so owner must be set before any row is
 * tapped.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import com.telvevex.unison.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.binding.ViewAddressListBinding;

public class AddressListAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty immutable list, so getItemCount is 0 until data arrives; assigning a new
     * list does not redraw the RecyclerView by itself.
     */
    public List<String> items = CollectionsKt.emptyList();

    /**
     * The dialog showing the list; a row click (ActionClickListener kind 0) closes it and sends the
     * result from it.
     */
    public DialogFragment owner;

    public static final class AddressViewHolder extends RecyclerView.ViewHolder {
        public final ViewAddressListBinding binding;

        public AddressViewHolder(ViewAddressListBinding binding) {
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

        AddressViewHolder addressHolder = (AddressViewHolder) holder;

        ViewAddressListBinding itemViews = addressHolder.binding;

        List<String> addressItems = this.items;

        itemViews.labelView.setText(addressItems.get(position));

        // A new listener is made on every bind, so the captured position follows the row a
        // recycled view now shows.
        itemViews.containerLayout.setOnClickListener(new ActionClickListener(position, 0, this));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewAddressListBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_address_list, parent, false);
        return new AddressViewHolder(binding);
    }
}
