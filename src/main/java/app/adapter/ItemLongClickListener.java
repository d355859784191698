/*
 * Routes a long press to the adapter that bound the row. The adapter and the row item are captured
 * at bind time and cast according to kind.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.service.model.MessageThread;
import com.telvevex.unison.service.model.User;

/**
 * Kind 0 handles a long press on a thread and always consumes it; other kinds let
 * UserSearchAdapter.onUserLongClick decide.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final Object item;

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            // default is written first, but switch order has no effect; only kind 0 takes the
            // thread branch.
            default: {
                RecyclerView.Adapter adapter = owner;
                Object selectedUser = item;

                UserSearchAdapter userAdapter = (UserSearchAdapter) adapter;

                User user = (User) selectedUser;

                // The boolean goes straight back to Android: true consumes the press, false lets
                // the release go on to fire a normal click.
                return userAdapter.onUserLongClick(user);
            }
            case 0: {
                RecyclerView.Adapter adapter = owner;
                Object selectedItem = item;

                MessageThreadAdapter messageAdapter = (MessageThreadAdapter) adapter;

                MessageThread messageThread = (MessageThread) selectedItem;

                messageAdapter.onItemLongClick(messageThread);

                // Returning true marks the press as handled, so lifting the finger does not also
                // fire the row's click listener.
                return true;
            }
        }
    }

    public ItemLongClickListener(RecyclerView.Adapter adapter, Object selectedItem, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.item = selectedItem;
    }
}
