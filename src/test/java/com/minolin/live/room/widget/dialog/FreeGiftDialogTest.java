/*
 * Checks that free-gift missions end and pay out while the user stays in the room. setUp sets the
 * missions on the backend, and a test may set them again before entering. Each test waits for the
 * free-gift entry to show, opens the dialog by its prize picture, and watches the first row of the
 * three-row list turn to congratulations. It then checks that gift 9101 was paid into the backpack
 * exactly once. The second test also closes and reopens the dialog while the first mission runs,
 * so the win must reach a dialog shown again.
 */
package com.minolin.live.room.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.avroom.view.FreeGiftEntranceView;
import com.minolin.live.room.games.GameRooms;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** Time in the room earns free gifts: the first mission's time runs out, its gift is paid into the backpack and the list shows it won. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class FreeGiftDialogTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        // The 1100 ms sleep in the first test matches a first mission of one second here.
        session.backend.setFreeGiftMissions(1, 60, 60);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theFirstMissionsGiftIsPaidOnceItsTimeIsUp() throws InterruptedException {
        LiveRoomActivity room = GameRooms.inFront(LiveRoomActivityTest.enterRoom());
        // The sidebar's free-gift entry shows while a mission runs.
        View[] entry = new View[1];
        // The array keeps the entry the search found, which a lambda could not assign to a plain
        // local.
        await(() -> (entry[0] = shownEntry(room.getWindow().getDecorView())) != null);
        // The first mission's second runs on the server's clock.
        Thread.sleep(1100);
        // The dialog opens from the prize picture, not from the entry view found above.
        RoomSteps.tapPicture(room.getWindow().getDecorView(), R.drawable.free_gift_prize);
        Dialog gifts = GameRooms.dialogAfter(null);
        RecyclerView missions = gifts.findViewById(R.id.gift_list_view);
        String won = room.getString(R.string.congratulations);
        // Waits for all three rows, so getChildAt(0) is not read from a list still filling.
        await(() -> missions.getChildCount() == 3
                && won.equals(((TextView) missions.getChildAt(0).findViewById(R.id.tv_status)).getText().toString()));
        // A count of exactly 1 for gift 9101 shows the mission paid once.
        assertEquals(1, session.backend.backpackNum(session.uid, 9101));
        // The second mission has not ended, so its row still reads waiting.
        assertEquals(room.getString(R.string.waiting_text), ((TextView) missions.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void aMissionEndingAfterTheDialogIsClosedAndShownAgainIsShownWon() throws InterruptedException {
        // Called again before entering, this makes the first mission outlast the close and reopen
        // below.
        session.backend.setFreeGiftMissions(4, 60, 60);
        LiveRoomActivity room = GameRooms.inFront(LiveRoomActivityTest.enterRoom());
        await(() -> shownEntry(room.getWindow().getDecorView()) != null);
        RoomSteps.tapPicture(room.getWindow().getDecorView(), R.drawable.free_gift_prize);
        Dialog gifts = GameRooms.dialogAfter(null);
        RecyclerView missions = gifts.findViewById(R.id.gift_list_view);
        String waiting = room.getString(R.string.waiting_text);
        await(() -> missions.getChildCount() == 3
                && waiting.equals(((TextView) missions.getChildAt(0).findViewById(R.id.tv_status)).getText().toString()));
        // Closed and opened again while the first mission still runs; its countdown then ends.
        gifts.findViewById(R.id.btn_close).performClick();
        RoomSteps.tapPicture(room.getWindow().getDecorView(), R.drawable.free_gift_prize);
        // The same Dialog is shown again, so the missions list captured earlier still points at
        // the rows on screen.
        await(gifts::isShowing);
        String won = room.getString(R.string.congratulations);
        await(() -> missions.getChildCount() == 3
                && won.equals(((TextView) missions.getChildAt(0).findViewById(R.id.tv_status)).getText().toString()));
        // One gift, not two, after the dialog is shown twice.
        assertEquals(1, session.backend.backpackNum(session.uid, 9101));
    }

    /**
     * Depth-first search from v for a FreeGiftEntranceView that isShown(), meaning attached with
     * itself and every ancestor visible. A hidden match is passed over but its children are still
     * searched.
     */
    private static View shownEntry(View v) {
        if (v instanceof FreeGiftEntranceView && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownEntry(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null here means no entry is shown yet, and the caller's await polls again.
        return null;
    }
}
