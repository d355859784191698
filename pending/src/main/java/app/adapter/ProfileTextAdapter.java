package app.adapter;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.ProfileText;

import java.util.List;

import app.binding.HeaderBaseBinding;

/**
 * Shows a list of profile texts, one row per item.
 */
public final class ProfileTextAdapter extends RecyclerView.Adapter {

    public List<ProfileText> profileTexts;

    public ProfileTextAdapter() {
        profileTexts = p7.j_2.a;
    }

    public static final class ProfileTextViewHolder extends RecyclerView.ViewHolder {
        public final HeaderBaseBinding binding;

        public ProfileTextViewHolder(HeaderBaseBinding binding) {
            super(binding.U);
            this.binding = binding;
        }

    }

    @Override
    public final RecyclerView.ViewHolder e(RecyclerView parent) {
        HeaderBaseBinding binding = (HeaderBaseBinding) androidx.databinding.c_2.b(LayoutInflater.from(parent.getContext()), R.layout.view_profile_text, parent);
        return new ProfileTextViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderBaseBinding binding = ((ProfileTextViewHolder) holder).binding;
        // The title goes into detailView and the content into titleView, following the layout's
        // view names.
        binding.detailView.setText(profileTexts.get(position).getTitle());
        binding.titleView.setText(profileTexts.get(position).getContent());
    }

    @Override
    public final int getItemCount() {
        return profileTexts.size();
    }
}
