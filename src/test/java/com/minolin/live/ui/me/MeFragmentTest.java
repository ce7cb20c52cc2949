/*
 * Tests the Me tab against a LoggedInSession opened for the nick Mina before each test and closed
 * after it. openMeTab hosts a MeFragment in a plain FragmentActivity and waits until the list's
 * first child, the header, shows the nick. row finds a menu row by matching its title in the
 * adapter's data and scrolls it into view. Both helpers are public static, so
 * ExchangeCodeFragmentTest reuses them. The tests tap header views and rows, then check the Intent
 * each tap started, or the toast and child fragments after a wrong exchange code.
 */
package com.minolin.live.ui.me;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.LoggedInSession.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.LoggedInSession;
import com.minolin.core.user.bean.MeInfo;
import com.minolin.live.R;
import com.minolin.live.ui.me.adapter.MeAdapter;
import com.minolin.live.ui.me.exchange.fragment.ExchangeCodeFragmentTest;
import com.minolin.live.ui.me.exchange.fragment.ExchangeCodeResultFragment;
import com.minolin.live.ui.home.fragment.HomeLists;
import com.minolin.live.ui.me.user.activity.SVipActivity;
import com.minolin.live.ui.me.user.activity.UserInfoActivity;
import com.minolin.live.ui.me.user.activity.VipActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.function.Supplier;

/** The Me tab: the logged-in user with the counts the server keeps, and the pages and dialogs its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private LoggedInSession session;
    private MeFragment meTab;
    private RecyclerView list;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** Opens the Me tab of the user with this nick and waits for the header to show it. */
    public static MeFragment openMeTab(String nick) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment meTab = new MeFragment();
        // commitNow adds the fragment synchronously, so getView() on the next line already returns
        // its view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, meTab).commitNow();
        RecyclerView list = meTab.getView().findViewById(R.id.rv_me);
        // A header child can exist before the user's info is loaded, so the wait is for the nick
        // itself, not just for a child. contentEquals compares against the CharSequence from
        // getText directly.
        await(() -> list.getChildCount() > 0 && nick.contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_nick_name)).getText()));
        return meTab;
    }

    private void openMeTab() {
        meTab = openMeTab("Mina");
        list = meTab.getView().findViewById(R.id.rv_me);
    }

    /** The menu row with this title, scrolled into view. */
    public static View row(MeFragment meTab, int title) {
        RecyclerView list = meTab.getView().findViewById(R.id.rv_me);
        String text = RuntimeEnvironment.getApplication().getString(title);
        List<MeInfo> rows = ((MeAdapter) list.getAdapter()).getData();
        // The search starts at 1 because position 0 holds the header, not a menu row.
        for (int i = 1; i < rows.size(); i++) {
            if (text.equals(rows.get(i).getTitle())) {
                // The loop index is copied to an effectively final local so the lambda below can
                // capture it.
                int position = i;
                list.scrollToPosition(position);
                // scrollToPosition only requests a layout, so the view holder for the position
                // exists only after that layout has run.
                await(() -> list.findViewHolderForAdapterPosition(position) != null);
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        // Reached when no row after the header has this title; the test fails and the message
        // names the missing text.
        throw new AssertionError("no row " + text);
    }

    private View row(int title) {
        return row(meTab, title);
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void avatarOpensOwnPage() {
        openMeTab();
        list.getChildAt(0).findViewById(R.id.iv_avatar).performClick();
        Intent next = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        await(() -> "Mina".contentEquals(((TextView) page.findViewById(R.id.user_name_tv)).getText()));
        long uid = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
        // The shown id is derived from the uid: for example, uid 1234567 gives 1234567 % 1000000 =
        // 234567, and 8000000 + 234567 = 8234567.
        assertTrue(((TextView) page.findViewById(R.id.user_id_tv)).getText().toString().contains(String.valueOf(8000000 + uid % 1000000)));
        assertTrue(page.findViewById(R.id.hw_iv).isShown());
    }

    /** The VIP entrance, its words inside it, opens the VIP page; the SVIP entrance the SVIP centre at its first level. */
    @Test
    public void vipAndSvipEntrancesOpenTheirPages() {
        openMeTab();
        View root = meTab.getView();
        // The VIP entrance is matched by its full shown text, which is the string followed by "
        // >".
        HomeLists.tap(root, RuntimeEnvironment.getApplication().getString(R.string.to_unlock_vip) + " >");
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());
        HomeLists.tap(root, RuntimeEnvironment.getApplication().getString(R.string.svip_entrance));
        Intent svip = nextStarted();
        assertEquals(SVipActivity.class.getName(), svip.getComponent().getClassName());
        // A default of -1 makes a missing extra fail; 0 is the first SVIP level.
        assertEquals(0, svip.getIntExtra("svipLevel", -1));
    }

    @Test
    public void headerCountsTheFollowsFansVisitsAndLikes() {
        long omar = session.backend.addAccount("500000012", "secret8", "Omar", "");
        long sara = session.backend.addAccount("500000013", "secret9", "Sara", "");
        // The set-up gives Mina 2 follows (Omar and Sara), 1 fan (Omar), 1 visit (Omar) and 1 like
        // (Sara). These are the counts the header must show.
        session.backend.follow(session.uid, omar);
        session.backend.follow(session.uid, sara);
        session.backend.follow(omar, session.uid);
        session.backend.visit(omar, session.uid);
        session.backend.like(sara, session.uid);
        openMeTab();
        View header = list.getChildAt(0);
        // The counts arrive after the header first shows the nick, so the test waits on the follow
        // count before reading the other three.
        await(() -> "2".contentEquals(((TextView) header.findViewById(R.id.tv_attentions)).getText()));
        assertEquals("1", ((TextView) header.findViewById(R.id.tv_fans)).getText().toString());
        assertEquals("1", ((TextView) header.findViewById(R.id.tv_visitors)).getText().toString());
        assertEquals("1", ((TextView) header.findViewById(R.id.tv_like)).getText().toString());
    }

    /** Each page row opens the web page of its path on the server the app is set to. */
    @Test
    public void pageRowsOpenTheirWebPages() throws InterruptedException {
        openMeTab();
        // Each view is held as a Supplier so it is looked up only when its turn comes. Earlier row
        // calls scroll the list, which can change which child is at index 0.
        List<Supplier<View>> rows = List.of(() -> list.getChildAt(0).findViewById(R.id.tv_level), () -> list.getChildAt(0).findViewById(R.id.tv_mission),
                () -> row(R.string.rank), () -> row(R.string.my_medal), () -> row(R.string.real_name_auth),
                () -> meTab.getView().findViewById(R.id.ll_feedback), () -> meTab.getView().findViewById(R.id.ll_agency),
                () -> meTab.getView().findViewById(R.id.ll_room_reward));
        // Paths pair with rows by index; for example, i = 2 pairs the rank row with "ranks".
        String[] pages = {"levels", "taskCenter", "ranks", "my_medal", "realname", "feedback", "guild", "roomReward"};
        for (int i = 0; i < pages.length; i++) {
            // The web page opens at most once a second.
            Thread.sleep(1100);
            rows.get(i).get().performClick();
            Intent next = nextStarted();
            assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
            // The expected url is the server url, then "/front/", the path and "/index.html"; for
            // "levels" that gives url + "/front/levels/index.html".
            assertEquals(session.backend.url() + "/front/" + pages[i] + "/index.html", next.getStringExtra("url"));
        }
    }

    @Test
    public void wrongExchangeCodeIsRefused() {
        openMeTab();
        ExchangeCodeFragmentTest.redeem(meTab, "NOSUCHCODE");
        await(() -> "wrong exchange code".equals(latestToast()));
        // A refused code must not add the result dialog to the tab's child fragments.
        assertTrue(meTab.getChildFragmentManager().findFragmentByTag(ExchangeCodeResultFragment.class.getSimpleName()) == null);
    }
}
