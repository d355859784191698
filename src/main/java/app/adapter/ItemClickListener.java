/*
 * Routes a row tap to the adapter that bound it, picking the adapter type and callback by kind.
 * Kind 0 calls BlockListAdapter.onUserClick, 1 calls MessageThreadAdapter.onItemClick, and 2 calls
 * UserSearchAdapter.onUserClick. Any other value, negatives included, calls
 * IconSettingListAdapter.onItemClick. The listener keeps the item object captured at bind time, so
 * the callback gets the item itself rather than a position that may have moved. owner and item are
 * both cast per branch, so a mismatched kind throws ClassCastException on click.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.service.model.MessageThread;
import com.telvevex.unison.service.model.SettingItem;
import com.telvevex.unison.service.model.User;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                RecyclerView.Adapter adapter = owner;
                Object clickedUser = item;

                BlockListAdapter blockAdapter = (BlockListAdapter) adapter;
                User clickedUserObj = (User) clickedUser;

                blockAdapter.onUserClick(clickedUserObj);

                return;
            }
            case 1: {
                RecyclerView.Adapter adapter = owner;
                Object clickedItem = item;

                MessageThreadAdapter messageAdapter = (MessageThreadAdapter) adapter;
                MessageThread messageThread = (MessageThread) clickedItem;

                messageAdapter.onItemClick(messageThread);
                return;
            }
            case 2: {
                RecyclerView.Adapter adapter = owner;
                Object clickedUser = item;

                UserSearchAdapter userSearchAdapter = (UserSearchAdapter) adapter;
                User clickedUserObj = (User) clickedUser;

                userSearchAdapter.onUserClick(clickedUserObj);
                return;
            }
            // Every kind above 2 falls through here, so owner must be a IconSettingListAdapter and
            // item a SettingItem.
            default: {
                RecyclerView.Adapter adapter = owner;
                Object clickedItem = item;

                IconSettingListAdapter settingAdapter = (IconSettingListAdapter) adapter;
                SettingItem settingItem = (SettingItem) clickedItem;

                settingAdapter.onItemClick(settingItem);
                return;
            }
        }
    }

    /**
     * Argument order is adapter, item, kind; BlockListAdapter passes (this, user, 0).
     */
    public ItemClickListener(RecyclerView.Adapter adapter, Object item, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.item = item;
    }
}
