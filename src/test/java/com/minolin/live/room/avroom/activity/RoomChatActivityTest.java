/*
 * Checks that a guest in another user's room reaches a received private message through the room's
 * inbox. A message from the room owner is delivered with MsgService.receive, and tapping the
 * bottom bar's messages entry starts RoomChatActivity. The test then waits for the recent-chat
 * list on the inbox's second page. setUp takes the session from
 * LiveRoomActivityTest.startWithRoom, and tearDown closes it.
 */
package com.minolin.live.room.avroom.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.module.roomBottomModule.view.RoomBottomView;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/** A guest in a room opens the room's inbox from the bottom bar and finds a private message received there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomChatActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        // startWithRoom prepares a room owned by another account, which each test then enters as a
        // guest.
        session = LiveRoomActivityTest.startWithRoom();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theRoomsInboxShowsAPrivateMessage() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        // The message arrives from the room owner's uid before the inbox opens, so the recent list
        // already holds it.
        MsgService.receive(String.valueOf(LiveRoomActivityTest.ownerUid), "welcome in");
        // The bottom bar's inbox entry, by its word.
        RoomSteps.tapText(RoomSteps.find(room.getWindow().getDecorView(), RoomBottomView.class), room.getString(R.string.label_room_messages));
        // The tap only records a started intent, so its target is checked and RoomChatActivity is
        // built from it by hand.
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(RoomChatActivity.class.getName(), next.getComponent().getClassName());
        RoomChatActivity inbox = Robolectric.buildActivity(RoomChatActivity.class, next).setup().get();
        ((ViewPager2) inbox.findViewById(R.id.vp_content)).setCurrentItem(1, false);
        // Retries until a RecentListFragment with a recycler view exists and its adapter holds
        // data, since both the page and the recent contacts arrive after the page switch.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = inbox.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.recycler_view) != null
                        && f instanceof com.minolin.live.ui.message.fragment.RecentListFragment)
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.recycler_view)).findFirst().orElse(null)) != null
                && !((BaseQuickAdapter<RecentContact, ?>) list[0].getAdapter()).getData().isEmpty());
        List<RecentContact> chats = ((BaseQuickAdapter<RecentContact, ?>) list[0].getAdapter()).getData();
        // The first recent contact carries the received text as its content.
        assertEquals("welcome in", chats.get(0).getContent());
    }
}
