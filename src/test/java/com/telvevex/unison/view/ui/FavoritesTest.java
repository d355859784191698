/*
 * Tests favourites through the UI against the shared stub server: adding one from a chat, the
 * menu's favourites list in thumbnail and list views, and removal by long press or from the chat,
 * each after a confirm dialog. Server-side favourite records are read back through isFavorite to
 * check each action. One test withdraws a partner once the chat is already open, to see the
 * server's refusal shown as it was sent. Before each test a static FileProvider cache is cleared
 * by reflection, and afterwards the members created here are withdrawn.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static com.telvevex.unison.view.ui.MemberScreens.app;
import static com.telvevex.unison.view.ui.MemberScreens.confirm;
import static com.telvevex.unison.view.ui.MemberScreens.dialog;
import static com.telvevex.unison.view.ui.MemberScreens.launch;
import static com.telvevex.unison.view.ui.MemberScreens.listed;
import static com.telvevex.unison.view.ui.MemberScreens.longClick;
import static com.telvevex.unison.view.ui.MemberScreens.openChat;
import static com.telvevex.unison.view.ui.MenuRoutes.openMenu;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.core.content.FileProvider;

import app.ui.FavoriteThumbnailFragment;
import app.ui.FavoriteListFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.StubServer;

/** Job 15: a favourite added from the chat, the favourites list of the menu in both views, removal after a confirm. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private final StubServer server = TestBackend.get();
    private final List<State.User> members = new ArrayList<>();

    /** FileProvider keeps its paths in a static cache; each test's app has its own data directory (the chat asks for them). */
    @Before
    public void forgetFileProviderPaths() throws ReflectiveOperationException {
        // Same reflective reset as the other chat tests; a renamed library field would make every
        // test here fail in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Adding from the chat stores the favourite and shows the result dialog; the menu's favourites
     * list then shows the partner as thumbnails, as a list after the toggle, and as thumbnails
     * again.
     */
    @Test
    public void favouriteFromTheChatShowsInBothViewsOfTheList() {
        State.User me = member("お気に入りする会員", 0);
        State.User partner = member("お気に入りの相手", 1);
        // Seeds a thread so there is a chat with the partner to open.
        server.state().addMessage(partner.uid, me.uid, "よろしくお願いします");
        MainActivity main = launch(me);

        openChat(main, partner);
        click(shown(main).getView(), app().getString(R.string.label_favorite));
        waitFor("the favourite on the server", () -> isFavorite(me, partner));
        dialog(main, app().getString(R.string.dialog_add_favorite_result));

        // Leaves the chat through the search tab before the menu is opened.
        main.findViewById(R.id.naviSearch).performClick();
        openMenu(main);
        click(shown(main).getView(), app().getString(R.string.text_menu_favorite_list));
        waitFor("the favourites", () -> shown(main) instanceof FavoriteThumbnailFragment && shows(shown(main), partner.nickName));
        click(shown(main).getView(), app().getString(R.string.label_list));
        waitFor("the favourites as a list", () -> shown(main) instanceof FavoriteListFragment && shows(shown(main), partner.nickName));
        click(shown(main).getView(), app().getString(R.string.label_thumbnail));
        waitFor("the thumbnails again", () -> shown(main) instanceof FavoriteThumbnailFragment && shows(shown(main), partner.nickName));
    }

    /** A long press in either view asks first; OK removes the favourite on the server and from the list. */
    @Test
    public void longPressRemovesAfterTheConfirm() {
        State.User me = member("整理する会員", 0);
        State.User first = member("一人目のお気に入り", 1);
        State.User second = member("二人目のお気に入り", 1);
        // first is added before second; the wait below expects second listed first, the latest
        // favourite at the top.
        server.state().addFavorite(me.uid, first.uid);
        server.state().addFavorite(me.uid, second.uid);
        MainActivity main = launch(me);
        openMenu(main);
        click(shown(main).getView(), app().getString(R.string.text_menu_favorite_list));
        waitFor("both favourites, the latest first", () -> shown(main) instanceof FavoriteThumbnailFragment
                && listed(shown(main)).equals(List.of(second.nickName, first.nickName)) && shows(shown(main), second.nickName));

        // A long press on the item showing second's nickname starts the removal; the confirm comes
        // before any request.
        longClick(shown(main).getView(), second.nickName);
        confirm(main, app().getString(R.string.dialog_confirm_remove_favorite));
        waitFor("the second removed on the server", () -> !isFavorite(me, second));
        // Exactly one favourite left, so the long press removed only the pressed member.
        waitFor("only the first in the thumbnails", () -> listed(shown(main)).equals(List.of(first.nickName))
                && shows(shown(main), first.nickName));
        // The untouched favourite is still stored on the server.
        assertTrue(isFavorite(me, first));

        // Switches to the list view to test removal there as well.
        click(shown(main).getView(), app().getString(R.string.label_list));
        waitFor("the list view", () -> shown(main) instanceof FavoriteListFragment && shows(shown(main), first.nickName));
        longClick(shown(main).getView(), first.nickName);
        confirm(main, app().getString(R.string.dialog_confirm_remove_favorite));
        waitFor("the first removed on the server", () -> !isFavorite(me, first));
        // Both an empty list and the name gone from the view, the last favourite removed.
        waitFor("the list empty", () -> listed(shown(main)).isEmpty() && !shows(shown(main), first.nickName));
    }

    /** In the chat of a favourite, the favourite button asks to remove; OK removes it on the server. */
    @Test
    public void chatOfAFavouriteRemovesItAfterTheConfirm() {
        State.User me = member("外す会員", 0);
        State.User partner = member("外される相手", 1);
        server.state().addMessage(partner.uid, me.uid, "こんにちは");
        server.state().addFavorite(me.uid, partner.uid);
        MainActivity main = launch(me);

        openChat(main, partner);
        click(shown(main).getView(), app().getString(R.string.label_favorite));
        // The chat asks with its own confirm text, distinct from the one the list uses.
        confirm(main, app().getString(R.string.dialog_confirm_remove_favorite2));
        waitFor("the favourite removed on the server", () -> !isFavorite(me, partner));
        dialog(main, app().getString(R.string.dialog_remove_favorite_result));
    }

    /** A partner who left meanwhile: the server answers FAILED, the chat shows its message and nothing is stored. */
    @Test
    public void favouriteOfAMemberWhoLeftShowsTheServersAnswer() {
        State.User me = member("遅れた会員", 0);
        State.User partner = member("退会した相手", 1);
        server.state().addMessage(partner.uid, me.uid, "さようなら");
        MainActivity main = launch(me);

        openChat(main, partner);
        // Withdrawn only after the chat is open, so opening works normally and just the favourite
        // request meets the withdrawal; the dialog then shows the server's own message text.
        partner.withdrawn = true;
        click(shown(main).getView(), app().getString(R.string.label_favorite));
        dialog(main, "このユーザーは現在ご利用いただけません。");
        // The refused request left no favourite record.
        assertFalse(isFavorite(me, partner));
    }

    private boolean isFavorite(State.User owner, State.User target) {
        // Directional: the owner's favourite of the target, not the reverse.
        return server.state().favorites().stream().anyMatch(f -> f.owner() == owner.uid && f.target() == target.uid);
    }

    private State.User member(String nickName, int sexCd) {
        // Every member here gets the same age, address and coordinates; only name and sex code
        // vary.
        State.User user = server.state().addMember(nickName, sexCd, 30, "日本 東京都 新宿区", 35.69, 139.70);
        members.add(user);
        return user;
    }

    /** This test's members leave the shared backend's searches. */
    @After
    public void withdrawMembers() {
        members.forEach(user -> user.withdrawn = true);
    }
}
