/*
 * Turns a tapped row into one of four actions, picked by kind. It can return the picked address
 * index from an AddressListAdapter dialog, open an RSS item through RssAdapter, pass a row index
 * to ProfileListAdapter, or push a MessageThreadFragment in a MainActivity. Adapters build one
 * listener per bound row, and the position is fixed at that moment. target is a plain Object, so
 * each branch casts it, and a kind paired with the wrong target fails with ClassCastException on
 * click.
 */
package app.adapter;

import android.app.Dialog;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvevex.unison.R;
import com.telvevex.unison.view.ui.MainActivity;

import kotlin.Pair;
import kotlin.text.StringsKt;

import app.ui.MessageThreadFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Holds the row index captured at bind time, or a message id in the default branch; it is not
     * re-read from the adapter when clicked.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Object listener = target;
                int selectedPosition = position;

                AddressListAdapter dialogAdapter = (AddressListAdapter) listener;

                // The dialog closes even when the request key is blank, so a row tap always ends
                // the picker whether or not a result is sent.
                Dialog optionDialog = dialogAdapter.owner.getDialog();
                if (optionDialog != null) {
                    optionDialog.dismiss();
                }

                // requireArguments throws if the dialog has no arguments; a missing key falls back
                // to "" and so counts as blank.
                String key = dialogAdapter.owner.requireArguments().getString("ARG_REQUEST_KEY", "");

                if (!StringsKt.isBlank(key)) {
                    Fragment owner = dialogAdapter.owner;

                    String requestKey = owner.requireArguments().getString("ARG_REQUEST_KEY", "");

                    Pair<String, Integer> resultPair = new Pair<>("RESULT_SELECTED_KEY", selectedPosition);

                    // Sends a bundle mapping RESULT_SELECTED_KEY to the row index to whoever
                    // listens under the request key; a tap on the third row sends 2.
                    FragmentKt.setFragmentResult(
                            owner,
                            requestKey,
                            BundleKt.bundleOf(new Pair[]{resultPair})
                    );
                }
                return;
            }
            case 1: {
                Object listener = target;
                int selectedPosition = position;

                RssAdapter adapter = (RssAdapter) listener;

                // The item is looked up by the captured index at click time, so the list must
                // still hold that index.
                adapter.onRssClick(adapter.rssItems.get(selectedPosition));

                return;
            }
            case 2: {
                Object listener = target;
                int selectedPosition = position;

                ProfileListAdapter handler = (ProfileListAdapter) listener;

                handler.onItemClick(selectedPosition);
                return;
            }
            // Any kind other than 0, 1 or 2 lands here, so target must then be a MainActivity and
            // position carries a message id rather than a row index.
            default: {
                Object listener = target;
                int systemMessageId = position;

                MainActivity activity = (MainActivity) listener;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                Fragment messageFragment = MessageThreadFragment.Companion.newInstance(systemMessageId);
                // Replaces whatever fragment is in R.id.container; the back-stack entry below lets
                // Back bring it back.
                transaction.replace(R.id.container, messageFragment);

                transaction.addToBackStack("MainActivity");
                transaction.commit();

                return;
            }
        }
    }

    /**
     * Argument order is position, kind, target, which differs from the field order;
     * AddressListAdapter passes (position, 0, this).
     */
    public ActionClickListener(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
}
