/*
 * Routes a click on a message row to one of two MessageListAdapter callbacks, passing the Message
 * captured when the listener was built rather than a row position. All three fields are final, so
 * each listener instance always fires the same callback for the same message.
 */
package app.adapter;

import android.view.View;

import com.telvevex.unison.service.model.Message;

/**
 * Kind 0 goes to onIconClick; any other kind goes to onMessageAction.
 */
public final class MessageIconClickListener implements View.OnClickListener {
    public final int kind;
    public final MessageListAdapter owner;
    public final Message message;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Listing default first does not change matching: a kind of 0 still reaches case 0.
            default: {
                MessageListAdapter adapter = owner;
                Message item = message;

                adapter.onMessageAction(item);

                return;
            }
            case 0: {
                MessageListAdapter adapter = owner;
                Message item = message;

                adapter.onIconClick(item);
                return;
            }
        }
    }

    public MessageIconClickListener(MessageListAdapter adapter, Message item, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.message = item;
    }
}
