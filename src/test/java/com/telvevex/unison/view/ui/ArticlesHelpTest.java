/*
 * Checks that the terms, privacy and trade-law articles open from the main menu and from the
 * registration form. Each article screen must show the last line of the text the server holds for
 * it. The help list must show every title, one answer, and the account-deletion screen with its
 * reasons. Every step clicks a visible label and then polls with waitFor until the expected
 * fragment is showing.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.launchMember;
import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;

import android.app.Application;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.ArticleFragment;
import app.ui.ContentFragment;
import app.ui.HelpDetailFragment;
import app.ui.HelpListFragment;
import app.ui.RegisterFragment;
import app.ui.SecessionFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

/** Jobs 25 and 26: the terms, privacy and trade-law articles, and the help list with its answers. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesHelpTest {
    /**
     * The index of each label is the article's type, which is also its position in the server's
     * article list.
     */
    private static final int[] ARTICLES = {R.string.text_terms_of_service, R.string.text_privacy_policy, R.string.text_trade_law};
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void menuOpensEachArticleTheServerHolds() {
        MainActivity main = launchMember(server.state().addMember("記事会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70));
        MenuRoutes.openMenu(main);
        // Each pass opens article type, waits for it, presses back and waits for the menu before
        // clicking the next label.
        for (int type = 0; type < ARTICLES.length; type++) {
            click(shown(main).getView(), app.getString(ARTICLES[type]));
            article(main, type);
            click(shown(main).getView(), app.getString(R.string.label_back));
            // The trade-law label is the last of the three, so seeing it means the menu is back in
            // full, not just the fragment.
            waitFor("the menu again", () -> shown(main) instanceof ContentFragment
                    && shows(shown(main), app.getString(R.string.text_trade_law)));
        }
    }

    @Test
    public void registrationFormOpensEachArticle() {
        // Gives this device an id not seen before; the test then expects the registration form
        // instead of a member's screens.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "articles-" + System.nanoTime());
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        waitFor("the registration form", () -> shown(startup) instanceof RegisterFragment);
        for (int type = 0; type < ARTICLES.length; type++) {
            click(shown(startup).getView(), app.getString(ARTICLES[type]));
            article(startup, type);
            click(shown(startup).getView(), app.getString(R.string.label_back));
            waitFor("the form again", () -> shown(startup) instanceof RegisterFragment);
        }
    }

    @Test
    public void helpListShowsTheServersAnswersAndEndsWithAccountDeletion() {
        MainActivity main = launchMember(server.state().addMember("ヘルプ会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70));
        HelpListFragment help = MenuRoutes.openHelp(main);
        List<State.HelpItem> items = server.state().help();
        // Passes only when every help title from the server is showing.
        waitFor("the help rows", () -> items.stream().allMatch(item -> shows(help, item.title())));

        State.HelpItem item = items.get(0);
        MenuRoutes.clickExact(help.getView(), item.title());
        // Only the first line of the answer is checked, since shows looks for text that is
        // actually displayed.
        String answer = item.content().lines().findFirst().orElseThrow();
        waitFor("the answer", () -> MenuRoutes.front(main) instanceof HelpDetailFragment
                && shows(MenuRoutes.front(main), item.title()) && shows(MenuRoutes.front(main), answer));
        click(MenuRoutes.front(main).getView(), app.getString(R.string.label_back));
        waitFor("the help list again", () -> MenuRoutes.front(main) instanceof HelpListFragment);

        // The account-deletion entry is opened from the help list itself, after returning to it.
        MenuRoutes.clickExact(MenuRoutes.front(main).getView(), app.getString(R.string.text_secession));
        // its reasons awaited too: their answer, landing after the test, reached the next test's start
        waitFor("the account deletion and its reasons", () -> MenuRoutes.front(main) instanceof SecessionFragment
                && server.state().secessionOptions().values().stream().allMatch(r -> shows(MenuRoutes.front(main), r)));
    }

    private void article(FragmentActivity host, int type) {
        String content = server.state().articles().get(type).content();
        // reduce keeps the last line, so the wait passes only once the article has been shown
        // through to its end. Empty content throws here instead of passing.
        String last = content.lines().reduce((a, b) -> b).orElseThrow();
        waitFor("article " + type, () -> {
            Fragment shown = shown(host);
            return shown instanceof ArticleFragment && shows(shown, last);
        });
    }
}
