/*
 * Checks the room service's lifecycle against the main screen within one session. The room is
 * entered and left with back, and the binding this adds is found by comparing the application's
 * bound connections before and after. The service's foreground notification is then followed
 * through EmptyActivity to a room start. Last, the minimised room's close button must unbind that
 * same connection. The steps must run in this order, because the final close acts on the room that
 * the back press minimised.
 */
package com.minolin.live.service;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.ui.EmptyActivity;
import com.minolin.live.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The room service: bound by the main screen when a room is entered, its notification leads back into the room, unbound when the room is left. */
@RunWith(RobolectricTestRunner.class)
public class DaemonServiceTest {

    @Test
    public void boundInTheRoomItsNotificationLeadsBackAndUnboundOnLeaving() throws Exception {
        try (LoggedInSession session = LiveRoomActivityTest.startWithRoom()) {
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The connections already bound by the main screen's own setup are copied into a list
            // before the room is entered, so that removing them below leaves only the bindings the
            // room added.
            List<ServiceConnection> before = new ArrayList<>(shadowOf(app).getBoundServiceConnections());
            LiveRoomActivityTest.enterRoom().onBackPressed();
            // Idling the main looper runs any work the back press posted before the connections
            // are read again.
            shadowOf(Looper.getMainLooper()).idle();
            List<ServiceConnection> bound = new ArrayList<>(shadowOf(app).getBoundServiceConnections());
            bound.removeAll(before);
            assertEquals(1, bound.size());

            // The system creates the service for the binding; the user taps its notification.
            DaemonService service = Robolectric.buildService(DaemonService.class, new Intent(app, DaemonService.class)).create().bind().get();
            Notification notice = shadowOf(service).getLastForegroundNotification();
            assertEquals("Evening talk", notice.extras.getString(Notification.EXTRA_TITLE));
            // The notification's content intent is a PendingIntent, and its saved intent shows
            // that a tap goes first to EmptyActivity rather than straight to the room.
            Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
            assertEquals(EmptyActivity.class.getName(), tap.getComponent().getClassName());
            Robolectric.buildActivity(EmptyActivity.class, tap).setup();
            Intent[] next = new Intent[1];
            // Started intents of other classes are popped and passed over until one for
            // LiveRoomActivity appears; it is held in a one-element array so the lambda can set
            // it.
            await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                    && LiveRoomActivity.class.getName().equals(next[0].getComponent().getClassName()));
            // The room to return to is named by the owner's uid as ROOM_UID; a missing extra reads
            // as 0 and fails this check.
            assertEquals(LiveRoomActivityTest.ownerUid, next[0].getLongExtra("ROOM_UID", 0));

            main.findViewById(R.id.iv_room_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The close must release the very connection bound on entry: it has to appear among
            // the unbound connections and be gone from the bound ones.
            assertTrue(shadowOf(app).getUnboundServiceConnections().contains(bound.get(0)));
            assertFalse(shadowOf(app).getBoundServiceConnections().contains(bound.get(0)));
        }
    }
}
