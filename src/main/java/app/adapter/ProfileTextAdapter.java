/*
 * Shows a list of profile text entries, filling each row with an entry's title and content. The
 * list starts empty and is replaced by assigning profileTexts. The assignment does not notify the
 * adapter, so a caller also has to trigger a refresh.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.ProfileText;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.binding.ViewProfileTextBinding;

public final class ProfileTextAdapter extends RecyclerView.Adapter {

    /**
     * This is the source for both getItemCount and onBindViewHolder; assigning it alone does not
     * redraw rows.
     */
    public List<ProfileText> profileTexts;

    public ProfileTextAdapter() {
        profileTexts = CollectionsKt.emptyList();
    }

    public static final class ProfileTextViewHolder extends RecyclerView.ViewHolder {
        public final ViewProfileTextBinding binding;

        public ProfileTextViewHolder(ViewProfileTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, because RecyclerView adds row
        // views itself.
        ViewProfileTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_profile_text, parent, false);
        return new ProfileTextViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewProfileTextBinding binding = ((ProfileTextViewHolder) holder).binding;
        // The title goes into contentView and the content into titleView, following the layout's
        // view names.
        binding.contentView.setText(profileTexts.get(position).getTitle());
        binding.titleView.setText(profileTexts.get(position).getContent());
    }

    @Override
    public final int getItemCount() {
        return profileTexts.size();
    }
}
