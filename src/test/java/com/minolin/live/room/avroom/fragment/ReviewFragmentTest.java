package com.minolin.live.room.avroom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** A reviewer's account enters a room in review mode: the room shows its review page. */
@RunWith(RobolectricTestRunner.class)
public class ReviewFragmentTest {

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
        session.backend.addReviewer(session.uid);
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        assertEquals(6, room.getIntent().getIntExtra("ROOM_VIEW_TYPE", 0));
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ReviewFragment);
    }
}
