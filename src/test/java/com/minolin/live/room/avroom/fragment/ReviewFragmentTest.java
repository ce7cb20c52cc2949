/*
 * Robolectric tests of entering a room as an account the test backend lists as a reviewer. setUp
 * starts a logged-in session that has a room, and tearDown closes it, so each test gets its own
 * backend. Each test marks the session's user as a reviewer before enterRoom, because the entry is
 * what decides the room's mode. The second test also delivers a chat message before entry, so the
 * review page must list chat that arrived before the reviewer came in.
 */
package com.minolin.live.room.avroom.fragment;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** A reviewer's account enters a room in review mode: the room shows its review page, listing the room's chat. */
@RunWith(RobolectricTestRunner.class)
public class ReviewFragmentTest {

    /**
     * Created fresh in setUp for every test and closed in tearDown; the tests reach the backend
     * and the user's uid through it.
     */
    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aReviewerEntersTheRoomInReviewMode() throws InterruptedException {
        // Set before entering, since entering the room reads the reviewer mark.
        session.backend.addReviewer(session.uid);
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        // The default of 0 makes a missing ROOM_VIEW_TYPE extra fail the assertion instead of
        // passing by accident.
        assertEquals(6, room.getIntent().getIntExtra("ROOM_VIEW_TYPE", 0));
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ReviewFragment);
    }

    @Test
    public void theReviewPageListsTheRoomsChat() throws InterruptedException {
        ChatRoomMessage hello = ChatRoomMessageBuilder.createChatRoomTextMessage(
                String.valueOf(session.backend.room(LiveRoomActivityTest.ownerUid).get("roomId")), "Hello, room");
        // Marks the message as received from the room owner, so it reads as the owner's chat.
        hello.received(String.valueOf(LiveRoomActivityTest.ownerUid));
        // Delivered before the reviewer enters: the page has to show chat it did not see arrive.
        ChatRoomService.receive(hello);
        session.backend.addReviewer(session.uid);
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        // The chat list fills asynchronously after entry, so the test polls for the row instead of
        // checking once.
        await(() -> RoomSteps.withText(room.findViewById(R.id.chat_list_view), "Hello, room") != null);
    }
}
