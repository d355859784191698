/*
 * Shows saved search conditions, one row per SearchSetting, each with a heading naming the
 * condition and a value text. The setting's type picks both the heading string and how the value
 * is built. The value is either an entry from a SearchOptions list looked up by intValue1, a range
 * made from intValue1 and intValue2, or the raw stringValue. Taps reach onSettingClick with the
 * row index.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.SearchSetting;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.binding.ViewSearchSettingBinding;
import app.search.SearchOptions;

public class SearchSettingAdapter extends RecyclerView.Adapter {

    /**
     * This is the backing list for getItemCount and binding; replace it and notify the adapter to
     * redraw.
     */
    public List<SearchSetting> settings = CollectionsKt.emptyList();

    public static final class SettingViewHolder extends RecyclerView.ViewHolder {
        public final ViewSearchSettingBinding binding;

        public SettingViewHolder(ViewSearchSettingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewSearchSettingBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_search_setting, parent, false);
        return new SettingViewHolder(binding);
    }

    /**
     * The index refers to a position in settings, not to any option list.
     */
    public void onSettingClick(int index) {
        throw null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SettingViewHolder holder = (SettingViewHolder) viewHolder;
        SearchSetting setting = settings.get(position);
        Context context = holder.binding.contentLayout.getContext();
        ViewSearchSettingBinding binding = holder.binding;
        // The title is cleared first so that a type outside 1 to 11, which matches no case, shows
        // no leftover value from a recycled row.
        binding.titleView.setText("");
        switch (setting.getType()) {
            case 1:
                binding.subtitleView.setText(context.getString(R.string.text_sex));
                // Types 1, 3, 5 to 9 and 11 use intValue1 to look up their SearchOptions entry, so
                // it must be a valid key or index for that collection.
                binding.titleView.setText(SearchOptions.genders.get(setting.getIntValue1()));
                break;
            case 2:
                binding.subtitleView.setText(context.getString(R.string.text_age));
                // Age range: both bounds above 0 give the two-value text, only a lower bound gives
                // the left text, only an upper bound gives the right text, and neither gives
                // text_no_specified. For 20 and 0, the left text is formatted with 20. A bound of
                // 0 or less counts as unset.
                if (setting.getIntValue1() > 0 && setting.getIntValue2() > 0) {
                    binding.titleView.setText(context.getString(R.string.text_select_age_both, setting.getIntValue1(), setting.getIntValue2()));
                } else if (setting.getIntValue1() > 0) {
                    binding.titleView.setText(context.getString(R.string.text_select_age_left, setting.getIntValue1()));
                } else if (setting.getIntValue2() > 0) {
                    binding.titleView.setText(context.getString(R.string.text_select_age_right, setting.getIntValue2()));
                } else {
                    binding.titleView.setText(context.getString(R.string.text_no_specified));
                }
                break;
            case 3:
                binding.subtitleView.setText(context.getString(R.string.text_area));
                binding.titleView.setText(SearchOptions.distances.get(setting.getIntValue1()));
                break;
            case 4:
                binding.subtitleView.setText(context.getString(R.string.text_height));
                // Height uses the same four-way split and the same rule for unset bounds as age,
                // but with its own strings.
                if (setting.getIntValue1() > 0 && setting.getIntValue2() > 0) {
                    binding.titleView.setText(context.getString(R.string.text_select_height_both, setting.getIntValue1(), setting.getIntValue2()));
                } else if (setting.getIntValue1() > 0) {
                    binding.titleView.setText(context.getString(R.string.text_select_height_left, setting.getIntValue1()));
                } else if (setting.getIntValue2() > 0) {
                    binding.titleView.setText(context.getString(R.string.text_select_height_right, setting.getIntValue2()));
                } else {
                    binding.titleView.setText(context.getString(R.string.text_no_specified));
                }
                break;
            case 5:
                binding.subtitleView.setText(context.getString(R.string.text_profile_param3));
                binding.titleView.setText(SearchOptions.placeOptions.get(setting.getIntValue1()));
                break;
            case 6:
                binding.subtitleView.setText(context.getString(R.string.text_profile_param1));
                binding.titleView.setText(SearchOptions.timeOptions.get(setting.getIntValue1()));
                break;
            case 7:
                binding.subtitleView.setText(context.getString(R.string.text_profile_param4));
                binding.titleView.setText(SearchOptions.unspecifiedOption.get(setting.getIntValue1()));
                break;
            case 8:
                binding.subtitleView.setText(context.getString(R.string.text_profile_param2));
                binding.titleView.setText(SearchOptions.hobbyOptions.get(setting.getIntValue1()));
                break;
            case 9:
                binding.subtitleView.setText(context.getString(R.string.text_search_attachment));
                binding.titleView.setText(SearchOptions.mediaTypes.get(setting.getIntValue1()));
                break;
            case 10:
                binding.subtitleView.setText(context.getString(R.string.text_search_word));
                // Type 10 shows the free-text stringValue unchanged, with no lookup.
                binding.titleView.setText(setting.getStringValue());
                break;
            case 11:
                binding.subtitleView.setText(context.getString(R.string.text_order));
                binding.titleView.setText(SearchOptions.sortOrders.get(setting.getIntValue1()));
                break;
        }

        // Clicks go through PositionClickListener with kind 1, which passes the position on to
        // onSettingClick.
        binding.contentLayout.setOnClickListener(
                new PositionClickListener(position, 1, this));
    }

    @Override
    public final int getItemCount() {
        return settings.size();
    }
}
