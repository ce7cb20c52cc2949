package com.minolin.live.room.avroom.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.module.roomOnlineTopModule.view.RoomOnlineTopView;
import com.minolin.live.ui.rank.activity.RankActivity;
import com.minolin.live.ui.rank.fragment.RankFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Map;

/** The room's ranks, opened from its top bar: the contribution rank lists the senders by coins sent, the charm rank the receivers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomRankTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        session.backend.addGift(7, "Rose", 2, 10);
        long ava = session.backend.addAccount("500000005", "secret8", "Ava", "");
        long ben = session.backend.addAccount("500000006", "secret8", "Ben", "");
        send(ava, LiveRoomActivityTest.ownerUid, 3);
        send(ben, ava, 1);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void ranksShowTheSendersInOrder() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        // The top bar's contribution entry shows the user's own contribution: none yet.
        RoomSteps.tapText(RoomSteps.find(room.getWindow().getDecorView(), RoomOnlineTopView.class), "0");
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), next.getComponent().getClassName());
        RankActivity ranks = Robolectric.buildActivity(RankActivity.class, next).setup().get();
        // Contribution: Ava gave 30 coins, Ben 10.
        await(() -> list(ranks, "f0") != null && RoomSteps.withText(list(ranks, "f0"), "Ben") != null);
        assertTop(list(ranks, "f0"), "Ava", "30", "Ben", "10");

        // Charm, this week: the owner received 30, Ava 10.
        RoomSteps.withText(ranks.findViewById(R.id.tab_indicator), ranks.getString(R.string.charm)).performClick();
        await(() -> list(ranks, "f1") != null && RoomSteps.withText(list(ranks, "f1"), "Owner") != null);
        View board = ranks.getSupportFragmentManager().findFragmentByTag("f1").getView();
        ((View) RoomSteps.withText(board, ranks.getString(R.string.ranks_week)).getParent()).performClick();
        await(() -> ((ViewPager2) board.findViewById(R.id.vp_content)).getCurrentItem() == 1
                && RoomSteps.withText(list(ranks, "f1"), "Owner") != null);
        assertTop(list(ranks, "f1"), "Owner", "30", "Ava", "10");
    }

    @Test
    public void contributorsFollowTheGiftsGivenInTheRoom() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        long cy = session.backend.addAccount("500000007", "secret8", "Cy", "");
        // Cy gives 2 roses while the user is in: the room's gifts of the day come to 60 coins.
        send(cy, LiveRoomActivityTest.ownerUid, 2);
        View contributors = RoomSteps.find(room.getWindow().getDecorView(), RoomOnlineTopView.class).findViewById(R.id.cl_contributors);
        await(() -> RoomSteps.withText(contributors, "60") != null);
    }

    private static void assertTop(View list, String first, String firstTotal, String second, String secondTotal) {
        // The nick is followed by its gender and country tags.
        assertTrue(((TextView) list.findViewById(R.id.tv_nick_top1)).getText().toString().startsWith(first + " "));
        assertEquals(firstTotal, ((TextView) list.findViewById(R.id.tv_coins_top1)).getText().toString());
        assertTrue(((TextView) list.findViewById(R.id.tv_nick_top2)).getText().toString().startsWith(second + " "));
        assertEquals(secondTotal, ((TextView) list.findViewById(R.id.tv_coins_top2)).getText().toString());
    }

    /** uid, in the owner's room, sends num roses to target (10 coins each). */
    private void send(long uid, long target, int num) {
        session.backend.addGold(uid, 100);
        session.backend.enterRoomAs(uid, LiveRoomActivityTest.ownerUid);
        assertEquals(200, session.backend.callAs(uid, "/gift/live/send", Map.of("giftId", "7", "giftNum", String.valueOf(num),
                "targetUids", String.valueOf(target), "roomUid", String.valueOf(LiveRoomActivityTest.ownerUid), "type", "1")));
    }

    /** The list of the rank board at tag (f0 contribution, f1 charm) for the period shown, once shown. */
    private static View list(RankActivity activity, String tag) {
        RankFragment board = (RankFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (board == null || board.getView() == null) {
            return null;
        }
        View page = board.getFragments().get(((ViewPager2) board.getView().findViewById(R.id.vp_content)).getCurrentItem()).getView();
        return page == null ? null : page.findViewById(R.id.rank_list_view);
    }
}
