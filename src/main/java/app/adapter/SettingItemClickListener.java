/*
 * Routes a tap on a settings row, or on a searched user's thumbnail, to the adapter that bound it.
 * It holds that adapter and the row's item, both captured at bind time. Both are cast according to
 * kind, so a mismatched pair throws ClassCastException when clicked. SettingListAdapter creates it
 * with kind 0.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.service.model.SettingItem;
import com.telvevex.unison.service.model.User;

/**
 * Kind 0 sends the item to SettingListAdapter; every other kind expects a SearchThumbnailAdapter owner
 * and a User item.
 */
public final class SettingItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default: {
                RecyclerView.Adapter ownerInstance = owner;
                Object userInstance = item;

                SearchThumbnailAdapter thumbnailAdapter = (SearchThumbnailAdapter) ownerInstance;
                User user = (User) userInstance;

                thumbnailAdapter.onUserClick(user);

                return;
            }
            case 0: {
                RecyclerView.Adapter ownerInstance = owner;
                Object userInstance = item;

                SettingListAdapter settingAdapter = (SettingListAdapter) ownerInstance;
                // In this branch the local named userInstance holds a SettingItem, not a User.
                SettingItem item = (SettingItem) userInstance;

                settingAdapter.onItemClick(item);
                return;
            }
        }
    }

    /**
     * Argument order is adapter, item, kind.
     */
    public SettingItemClickListener(RecyclerView.Adapter ownerInstance, Object item, int kind) {
        this.kind = kind;
        this.owner = ownerInstance;
        this.item = item;
    }
}
