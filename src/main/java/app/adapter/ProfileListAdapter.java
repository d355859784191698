/*
 * Lists profile names as plain text rows in a RecyclerView. A tap on a row's container goes to an
 * ActionClickListener built with the row's position and the adapter. getItemCount and
 * onBindViewHolder both read the public items list, which callers replace.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.binding.ViewProfileListBinding;

public class ProfileListAdapter extends RecyclerView.Adapter {

    /**
     * Starts as Kotlin's read-only empty list, so getItemCount returns 0 before data arrives and
     * callers must assign a new list rather than add to this one.
     */
    public List<String> items = CollectionsKt.emptyList();

    public static final class ProfileViewHolder extends RecyclerView.ViewHolder {
        public final ViewProfileListBinding binding;

        public ProfileViewHolder(ViewProfileListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated unattached, because RecyclerView adds the row to the parent itself.
        ViewProfileListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.view_profile_list, viewGroup, false);
        return new ProfileViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProfileViewHolder holder = (ProfileViewHolder) viewHolder;
        String item = this.items.get(position);
        ViewProfileListBinding binding = holder.binding;
        binding.title.setText(item);
        // The listener captures the bound index rather than the string, so the click carries a
        // position into items.
        binding.container.setOnClickListener(new ActionClickListener(position, 2, this));
    }

    public void onItemClick(int position) {
        throw null;
    }
}
