/*
 * Checks that a guest can report the room. The close button opens a dialog, and its report button
 * leads to a choice of reasons. Picking the third reason must produce exactly one report on the
 * backend, naming the owner as reported and the guest as reporter.
 */
package com.minolin.live.room.module.roomTopModule.controller;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;

/** A guest reports the room from the close button's options, with one of the five reasons. */
@RunWith(RobolectricTestRunner.class)
public class RoomReportTest {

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
    public void theRoomIsReportedWithTheReasonPicked() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        room.findViewById(R.id.iv_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_report).performClick();
        RoomSteps.choose(room.getString(R.string.report_reason3));
        // Reports arrive asynchronously, so the test waits for the first one before reading it.
        await(() -> session.backend.reports.size() == 1);
        Map<String, Object> report = session.backend.reports.get(0);
        // assertEquals(Object, Object) boxes ownerUid to Long, so this passes only if the report
        // stores the uid as a Long.
        assertEquals(LiveRoomActivityTest.ownerUid, report.get("uid"));
        // Picking report_reason3 must send reportType "3" as a string.
        assertEquals("3", report.get("reportType"));
        assertEquals("2", report.get("type"));
        // The reporter is the logged-in guest.
        assertEquals(session.uid, report.get("reportUid"));
    }
}
