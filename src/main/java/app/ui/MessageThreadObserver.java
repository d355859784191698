/*
 * One Observer class handles two live-data streams, selected by kind. Kind 0 receives the list of
 * message threads: it rebuilds the adapter's filtered list and redraws it. Every other kind
 * receives a State: after a successful message delete it asks the view model to fetch the threads
 * again, which later drives the kind 0 path. A failure is shown as an error dialog.
 */
package app.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.service.model.DeleteMessageResult;
import com.telvevex.unison.service.model.MessageThread;
import com.telvevex.unison.service.model.State;

import java.util.Iterator;
import java.util.List;

import app.adapter.MessageThreadAdapter;
import app.dialog.AlertDialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class MessageThreadObserver implements Observer {
    /**
     * 0 selects the thread-list path, and any other value selects the State path.
     */
    public final int kind;
    public final MessageThreadFragment owner;

    public MessageThreadObserver(MessageThreadFragment messageThreadFragment, int kind) {
        this.kind = kind;
        this.owner = messageThreadFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                MessageThreadFragment messageThreadFragment = this.owner;
                List<MessageThread> list = (List) value;
                Intrinsics.checkNotNullParameter(messageThreadFragment, "this$0");
                MessageThreadAdapter messageThreadAdapter = messageThreadFragment.threadAdapter;
                // The adapter must be assigned before the list is first delivered; otherwise an
                // UninitializedPropertyAccessException is thrown.
                if (messageThreadAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(list, "it");
                    // The adapter's list reference is replaced and the filtered list is rebuilt
                    // from scratch, so earlier entries never linger.
                    messageThreadAdapter.threads = list;
                    messageThreadAdapter.filteredThreads.clear();
                    Iterator<MessageThread> it = messageThreadAdapter.threads.iterator();
                    while (it.hasNext()) {
                        MessageThread next = it.next();
                        // Filter type 2 keeps only threads of message type 3
                        if (messageThreadAdapter.filterType == 2) {
                            if (next.getMessageType() != 3) {
                                continue;
                            }
                        }
                        // Example: with filterType 2 and threads of message types 1, 3, 3, two
                        // threads are kept. With any other filterType all three are kept.
                        messageThreadAdapter.filteredThreads.add(next);
                    }
                    RecyclerView.Adapter adapter = messageThreadFragment.threadAdapter;
                    if (adapter != null) {
                        // A full refresh is needed because the filtered list may have changed in
                        // both size and order.
                        adapter.notifyDataSetChanged();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("messageThreadAdapter");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("messageThreadAdapter");
                    throw null;
                }
                return;
            default:
                MessageThreadFragment messageThreadFragment2 = this.owner;
                State state = (State) value;
                Intrinsics.checkNotNullParameter(messageThreadFragment2, "this$0");
                // States other than SuccessModel and Failed, such as loading, are ignored.
                if (state instanceof State.SuccessModel) {
                    State.SuccessModel success = (State.SuccessModel) state;
                    if (success.getModel() instanceof DeleteMessageResult) {
                        // Only a delete result triggers the reload. Other success models leave the
                        // list as it is.
                        messageThreadFragment2.getViewModel().getMessageThreads();
                    }
                } else if (state instanceof State.Failed) {
                    int defaultIndex = AlertDialogFragment.DEFAULT_INDEX;
                    // The dialog is shown on the parent fragment manager with an empty tag.
                    app.dialog.ErrorDialogFactory.create((State.Failed) state).show(messageThreadFragment2.getParentFragmentManager(), "");
                }
                return;
        }
    }
}
