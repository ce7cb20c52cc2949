/*
 * Each test logs in, waits for IM, and builds MainActivity as the host. open(tab) starts
 * RelationShipActivity on the given tab through its static start and builds it from the recorded
 * intent. A screen holds several RecyclerViews with the same id, one per page, so list() picks the
 * one showing one name and, optionally, not another. The tests cover the following and star-marked
 * lists, the following pager's page count after its view is rebuilt, friends, a blocked room
 * entry, and following back a fan.
 */
package com.minolin.live.ui.message.fragment;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.im.AppP2PMessageActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.me.user.activity.RelationShipActivity;
import com.minolin.live.ui.me.user.activity.UserInfoActivity;
import com.netease.nimlib.LocalIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The relation lists (RelationShipActivity, as the Messages tab and the profile open it): following, star-marked, friends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RelationListsTest {
    private LoggedInSession session;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession("Me");
        await(() -> LocalIM.account != null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        session.close();
    }

    private RelationShipActivity open(int tab) {
        RelationShipActivity.start(main, tab, false, false);
        return Robolectric.buildActivity(RelationShipActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Any TextView with exactly this text counts, visible or not, so pages the pager keeps off
     * screen are searched as well.
     */
    private static boolean shows(View view, String text) {
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null;
    }

    /** The list (of the pages kept) that shows these names and not that one. */
    private static RecyclerView list(View screen, String shown, String notShown) {
        // Excluding a name tells apart lists that could both show the wanted one. For example,
        // list(screen, "Star", "Plain") takes a list with Star but without Plain. The result is
        // the first such list found depth-first, or null until the data has loaded, which is why
        // it is polled.
        return (RecyclerView) find(screen, v -> v instanceof RecyclerView && v.getId() == R.id.recycler_view
                && shows(v, shown) && (notShown == null || !shows(v, notShown)));
    }

    @Test
    public void followingAndStarMarkedListsShowTheirUsersAndOpenTheRoomTheyAreIn() {
        long plain = session.backend.addAccount("500000004", "pw1234", "Plain", "");
        long star = session.backend.addAccount("500000005", "pw1234", "Star", "");
        session.backend.follow(session.uid, plain);
        session.backend.starMark(session.uid, star);
        // The star-marked user's open room is what the find button on that user's row enters.
        session.backend.openRoom(star, "Star's room");
        View screen = open(0).getWindow().getDecorView();
        await(() -> list(screen, "Plain", null) != null && list(screen, "Star", "Plain") != null);
        // With one star-marked user, the label reads the star_mark string followed by "(1/10)".
        await(() -> shows(screen, main.getString(R.string.star_mark) + "(1/10)"));

        RecyclerView starred = list(screen, "Star", "Plain");
        // Row 0 is the only user in the star-marked list.
        starred.getChildAt(0).findViewById(R.id.iv_find).performClick();
        Intent[] next = new Intent[1];
        // The application's shadow records starts from any context. The intent is polled because
        // the room is started asynchronously.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LiveRoomActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void followingPagesStayTwoWhenTheirViewIsMadeAgain() {
        RelationShipActivity activity = open(0);
        Fragment follow = activity.getSupportFragmentManager().findFragmentByTag("f0");
        // With commitNow, detach destroys and attach recreates the fragment's view synchronously.
        // The page count is then read from the recreated view's pager.
        activity.getSupportFragmentManager().beginTransaction().detach(follow).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(follow).commitNow();
        ViewPager2 pages = follow.getView().findViewById(R.id.vp_content);
        // The rebuilt pager must still hold exactly two pages.
        assertEquals(2, pages.getAdapter().getItemCount());
    }

    @Test
    public void friendsListShowsMutualFollowsAndOpensTheirProfiles() {
        long friend = session.backend.addAccount("500000004", "pw1234", "Friend", "");
        // Follows in both directions make the two users mutual, which is what places them in the
        // friends list.
        session.backend.follow(session.uid, friend);
        session.backend.follow(friend, session.uid);
        View screen = open(2).getWindow().getDecorView();
        await(() -> list(screen, "Friend", null) != null);
        // The row's container view is the tap target that opens the profile.
        list(screen, "Friend", null).getChildAt(0).findViewById(R.id.container).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing user id fail the check.
        assertEquals(friend, next.getLongExtra("KEY_USER_ID", 0));
    }

    @Test
    public void inRoomOfAUserWhoDisabledFollowingIntoTheirRoomShowsWhyAndOpensNothing() {
        long star = session.backend.addAccount("500000005", "pw1234", "Star", "");
        session.backend.starMark(session.uid, star);
        session.backend.openRoom(star, "Star's room");
        // The star-marked user turns on disableFollowRoom, so the find button must refuse to enter
        // that user's room.
        session.backend.saveSetting(star, "disableFollowRoom", 1);
        View screen = open(0).getWindow().getDecorView();
        await(() -> list(screen, "Star", null) != null);
        list(screen, "Star", null).getChildAt(0).findViewById(R.id.iv_find).performClick();
        await(() -> main.getString(R.string.unable_follow_room).equals(LoggedInSession.latestToast()));
        // null means no activity was started. This is checked after the refusal toast has arrived.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void fanFollowedBackFromTheFansList() {
        long fan = session.backend.addAccount("500000004", "pw1234", "Fan", "");
        session.backend.follow(fan, session.uid);
        View screen = open(1).getWindow().getDecorView();
        await(() -> list(screen, "Fan", null) != null);
        // The iv_attention button follows the fan back. The wait asks the backend, so the follow
        // must reach the server and not only the UI.
        list(screen, "Fan", null).getChildAt(0).findViewById(R.id.iv_attention).performClick();
        await(() -> session.backend.follows(session.uid, fan));
    }
}
