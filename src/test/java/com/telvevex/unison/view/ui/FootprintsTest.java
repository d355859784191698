/*
 * Seeds two visits to one member's profile through the shared stub server, opens the footprints
 * tab, and checks the visitors' order in the thumbnail view and the list view before a tap opens a
 * visitor's profile. Members created through member() are withdrawn after the test so they leave
 * other tests' searches.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static com.telvevex.unison.view.ui.MemberScreens.app;
import static com.telvevex.unison.view.ui.MemberScreens.launch;
import static com.telvevex.unison.view.ui.MemberScreens.listed;

import app.ui.FootprintsThumbnailFragment;
import app.ui.FootprintsListFragment;
import app.ui.ProfileFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.StubServer;

/** Job 17: the footprints tab lists who viewed the member's profile, the latest visit first, as thumbnails and as a list. */
@RunWith(RobolectricTestRunner.class)
public class FootprintsTest {
    private final StubServer server = TestBackend.get();
    private final List<State.User> members = new ArrayList<>();

    /**
     * Ends on the visitor's profile, so a tap on a thumbnail is shown to navigate, not just list.
     */
    @Test
    public void footprintsTabShowsVisitorsLatestFirstInBothViews() {
        State.User me = member("足あとを見る会員", 0);
        State.User earlier = member("先に来た相手", 1);
        State.User later = member("後から来た相手", 1);
        // The earlier visitor is recorded first; the order expected below, later before earlier,
        // depends on the later record being the latest visit.
        server.state().addVisit(earlier.uid, me.uid);
        server.state().addVisit(later.uid, me.uid);
        MainActivity main = launch(me);

        main.findViewById(R.id.naviFootprint).performClick();
        waitFor("the visitors, the latest first", () -> shown(main) instanceof FootprintsThumbnailFragment
                && listed(shown(main)).equals(List.of(later.nickName, earlier.nickName)) && shows(shown(main), later.nickName));
        click(shown(main).getView(), app().getString(R.string.label_list));
        waitFor("the same visitors as a list", () -> shown(main) instanceof FootprintsListFragment
                && listed(shown(main)).equals(List.of(later.nickName, earlier.nickName)) && shows(shown(main), later.nickName));
        click(shown(main).getView(), app().getString(R.string.label_thumbnail));
        // Only the top visitor is checked on the way back; the order was already checked in this
        // view.
        waitFor("the thumbnails again", () -> shown(main) instanceof FootprintsThumbnailFragment && shows(shown(main), later.nickName));

        // Tapping the nickname opens that visitor's profile.
        click(shown(main).getView(), later.nickName);
        waitFor("the visitor's profile", () -> shown(main) instanceof ProfileFragment && shows(shown(main), later.nickName));
    }

    private State.User member(String nickName, int sexCd) {
        // Same fixed age, address and coordinates for every member; name and sex code vary.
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
