/*
 * Each test builds a fresh logged-in session in which a second account likes the user. It walks
 * the screens the like count leads to, taking each started Intent from Robolectric and building
 * the next activity from it. The second test destroys the rank screen right after create, before
 * its data arrives, and checks what the late reply still does.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.MeFragment;
import com.minolin.live.ui.me.MeFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The likes received: the list from the Me tab's like count, this week's like board from it, and last week's winners. */
@RunWith(RobolectricTestRunner.class)
public class LikeListActivityTest {

    /**
     * Created before each test and closed after it, so every test starts from a new backend.
     */
    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void likesAreListedAndRanked() {
        Application app = RuntimeEnvironment.getApplication();
        long omar = session.backend.addAccount("500000012", "secret8", "Omar", "");
        // Both likes come from one account, so they show as one row with a count, as the nickname
        // assertion below checks.
        session.backend.like(omar, session.uid);
        session.backend.like(omar, session.uid);
        MeFragment meTab = MeFragmentTest.openMeTab("Mina");
        RecyclerView me = meTab.getView().findViewById(R.id.rv_me);
        // The like count sits in the first row of the Me list.
        me.getChildAt(0).findViewById(R.id.tv_like).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LikeListActivity.class.getName(), next.getComponent().getClassName());

        // Building from the captured Intent gives the activity whatever extras the Me tab put in
        // it.
        LikeListActivity likes = Robolectric.buildActivity(LikeListActivity.class, next).setup().get();
        RecyclerView list = likes.findViewById(R.id.like_list);
        await(() -> list.getChildCount() > 0);
        assertEquals("Omar  x2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());

        likes.findViewById(R.id.btn_like_rank).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(LikeRankActivity.class.getName(), next.getComponent().getClassName());
        LikeRankActivity rank = Robolectric.buildActivity(LikeRankActivity.class, next).setup().get();
        // The podium fills from the server reply, so the test waits for first place's name before
        // reading its count of 2, the two likes given above.
        await(() -> "Mina".contentEquals(((TextView) rank.findViewById(R.id.tv_nick_1)).getText()));
        assertEquals("2", ((TextView) rank.findViewById(R.id.tv_like_num_1)).getText().toString());

        // Last week's board, whose winners the rewards show, had no one.
        rank.findViewById(R.id.btn_reward).performClick();
        Dialog rewards = ShadowDialog.getLatestDialog();
        // The rewards dialog loads its own data, hence the wait on its first-place name rather
        // than an immediate assertion.
        await(() -> "???".contentEquals(((TextView) rewards.findViewById(R.id.tv_nick_1)).getText()));
    }

    @Test
    public void aRankClosedBeforeItsReplyStartsNoCountdown() {
        session.backend.like(session.backend.addAccount("500000012", "secret8", "Omar", ""), session.uid);
        // Only create runs here, so the activity is never started or resumed before it is
        // destroyed.
        ActivityController<LikeRankActivity> screen = Robolectric.buildActivity(LikeRankActivity.class).create();
        LikeRankActivity rank = screen.get();
        // Left before the board's reply: the reply still fills the podium, but starts no countdown.
        screen.destroy();
        await(() -> "Mina".contentEquals(((TextView) rank.findViewById(R.id.tv_nick_1)).getText()));
        assertEquals("", ((TextView) rank.findViewById(R.id.tv_counttime)).getText().toString());
    }
}
