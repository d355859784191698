package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.ContentFragment;
import app.ui.FrontFragment;
import app.ui.HelpListFragment;
import app.ui.MyPageFragment;
import app.ui.WebViewFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/** The ways a member reaches the menu, my page, its overlay menu and the help list, as a user taps them. */
final class MenuRoutes {
    private MenuRoutes() {
    }

    /** The header's settings icon opens the menu. */
    static void openMenu(MainActivity main) {
        waitFor("the settings icon", () -> {
            ArrayList<View> icons = new ArrayList<>();
            main.getWindow().getDecorView().findViewsWithText(icons, main.getString(R.string.label_settings),
                    View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return icons.stream().anyMatch(View::isShown);
        });
        click(main, main.getString(R.string.label_settings));
        waitFor("the menu", () -> shown(main) instanceof ContentFragment
                && shows(shown(main), main.getString(R.string.text_menu_my_profile)));
    }

    /** The menu's my-page entry. */
    static MyPageFragment openMyPage(MainActivity main) {
        openMenu(main);
        click(shown(main).getView(), main.getString(R.string.title_my_page));
        waitFor("my page", () -> shown(main) instanceof MyPageFragment);
        return (MyPageFragment) shown(main);
    }

    /** My page's menu button lays the overlay menu over the screen. */
    static FrontFragment openFrontMenu(MainActivity main) {
        return openFrontMenu(main, openMyPage(main));
    }

    /** The menu button of my page, already shown, lays the overlay menu over it. */
    static FrontFragment openFrontMenu(MainActivity main, MyPageFragment page) {
        click(page.getView(), main.getString(R.string.label_menu));
        waitFor("the overlay menu", () -> front(main) instanceof FrontFragment);
        return (FrontFragment) front(main);
    }

    /** The overlay menu's help entry. */
    static HelpListFragment openHelp(MainActivity main) {
        click(openFrontMenu(main).getView(), main.getString(R.string.text_help));
        waitFor("the help list", () -> front(main) instanceof HelpListFragment
                && shows(front(main), main.getString(R.string.text_secession)));
        return (HelpListFragment) front(main);
    }

    /** The screen on top of the front container, leaving aside the news window the server may open there. */
    static Fragment front(FragmentActivity main) {
        List<Fragment> added = main.getSupportFragmentManager().getFragments();
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (f.getId() == R.id.frontContainer && !(f instanceof WebViewFragment) && !f.isRemoving()) {
                return f;
            }
        }
        return null;
    }

    /** Clicks the visible view whose text is exactly the label (or its clickable parent). */
    static void clickExact(View root, String label) {
        for (View view : found(root, label)) {
            if (label.contentEquals(((TextView) view).getText())) {
                for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v.isShown() && (v.hasOnClickListeners() || v instanceof CompoundButton)) {
                        v.performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("nothing to click reads " + label);
    }

    /** Types into the first text field under root. */
    static void type(View root, String text) {
        EditText field = field(root);
        if (field == null) {
            throw new AssertionError("no text field");
        }
        field.setText(text);
    }

    static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The root view of the shown dialog that shows the text, or null. */
    static View dialogRoot(FragmentActivity activity, String text) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                android.app.Dialog dialog = ((DialogFragment) f).getDialog();
                View root = dialog != null && dialog.getWindow() != null ? dialog.getWindow().getDecorView() : f.getView();
                if (root != null && !found(root, text).isEmpty()) {
                    return root;
                }
            }
        }
        return null;
    }

    private static ArrayList<View> found(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !v.isShown() || !(v instanceof TextView));
        return found;
    }
}
