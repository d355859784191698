package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.launchMember;
import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BlockListAdapter;
import app.adapter.SearchThumbnailAdapter;
import app.adapter.UserSearchAdapter;
import app.dialog.MessageDialogFragment;

import app.ui.ContentFragment;
import app.ui.MessageFragment;
import app.ui.MessageThreadFragment;
import app.ui.SearchThumbnailFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.User;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/** What the favourites, footprints and block/report tests do alike: start as a member, open a chat or the menu, answer dialogs. */
final class MemberScreens {
    private MemberScreens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A registered device of the member, started from the launcher up to the search. */
    static MainActivity launch(State.User user) {
        MainActivity main = launchMember(user);
        waitFor("the search", () -> shown(main) instanceof SearchThumbnailFragment);
        return main;
    }

    /** The messages tab, then the thread with the partner. */
    static MessageFragment openChat(MainActivity main, State.User partner) {
        main.findViewById(R.id.naviMessage).performClick();
        waitFor("the partner's thread", () -> shown(main) instanceof MessageThreadFragment && shows(shown(main), partner.nickName));
        click(shown(main).getView(), partner.nickName);
        waitFor("the chat with the partner loaded", () -> shown(main) instanceof MessageFragment
                && ((MessageFragment) shown(main)).user.getUserId() == partner.uid);
        return (MessageFragment) shown(main);
    }

    /** Waits for the dialog that shows the text and returns its root view. */
    static View dialog(MainActivity main, String text) {
        View[] root = new View[1];
        waitFor("the dialog " + text, () -> (root[0] = dialogRoot(main, text)) != null);
        return root[0];
    }

    /** Waits for the not-enough-points dialog, another than the one given, and returns it. */
    static Fragment notEnoughPoints(MainActivity main, Fragment before) {
        String text = app().getString(R.string.error_enough_point);
        Fragment[] dialog = new Fragment[1];
        waitFor("the not-enough-points dialog", () -> (dialog[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageDialogFragment && f != before && shows(f, text)).findFirst().orElse(null)) != null);
        return dialog[0];
    }

    /** Waits for the dialog that shows the text and taps its OK. */
    static void confirm(MainActivity main, String text) {
        click(dialog(main, text), app().getString(R.string.label_ok));
    }

    /** The root view of the shown dialog fragment that shows the text, or null. */
    static View dialogRoot(MainActivity main, String text) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                ArrayList<View> found = new ArrayList<>();
                root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return root;
                }
            }
        }
        return null;
    }

    /** In the report/block chooser, checks the choice with the text and taps OK. */
    static void choose(MainActivity main, String choice) {
        View root = dialog(main, app().getString(R.string.dialog_report));
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, choice, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick(); // the radio button checks itself
        click(root, app().getString(R.string.label_ok));
    }

    /** The nick names the first list of the screen holds, in order (rows off the screen included). */
    static List<String> listed(Fragment screen) {
        List<String> out = new ArrayList<>();
        RecyclerView list = screen == null || screen.getView() == null ? null : find(screen.getView());
        Object adapter = list == null ? null : list.getAdapter();
        List<?> users = adapter instanceof SearchThumbnailAdapter ? ((SearchThumbnailAdapter) adapter).users
                : adapter instanceof UserSearchAdapter ? ((UserSearchAdapter) adapter).users
                : adapter instanceof BlockListAdapter ? ((BlockListAdapter) adapter).users : List.of();
        for (Object user : users) {
            out.add(((User) user).getNickName());
        }
        return out;
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long-presses the visible view under root that shows the text (or its long-clickable parent). */
    static void longClick(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isShown() && v.isLongClickable() && v.performLongClick()) {
                    return;
                }
            }
        }
        throw new AssertionError("nothing to long-press shows " + label);
    }
}
