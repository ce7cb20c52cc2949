/*
 * Checks that a seated user can send an animated face to the room. After taking seat 1 and waiting
 * for the room data to confirm it, the test taps the face button and polls until a grid is shown
 * with a non-empty adapter. It builds the view for the grid's second item straight from the
 * adapter, clicks its image, and waits until the local IM room for the current room id holds a
 * message with a CommonFaceAttachment.
 */
package com.minolin.live.room.face;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.room.RoomSteps.seat;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.minolin.core.im.custom.bean.CommonFaceAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.netease.nimlib.LocalIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** On a seat, the toolbar's face button opens the room's animated emoji; a tap sends one to the room. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFaceDialogTest {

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
    public void aTappedFaceGoesToTheRoom() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        seat(room, 1, R.id.up_image).performClick();
        await(() -> AvRoomDataManager.get().isOnMic(session.uid));
        RoomSteps.onTop(room);

        room.findViewById(R.id.icon_room_face).performClick();
        GridView[] faces = new GridView[1];
        await(() -> (faces[0] = RoomSteps.findShown(room, GridView.class)) != null
                && faces[0].getAdapter() != null && faces[0].getAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Passing null as the recycled view makes the adapter build a fresh item view, so the
        // click does not depend on the grid having laid out its children.
        faces[0].getAdapter().getView(1, null, faces[0]).findViewById(R.id.face_image).performClick();
        // Read after seating, as a string, because LocalIM.room is looked up by a string id.
        String roomId = String.valueOf(AvRoomDataManager.get().getCurRoomId());
        await(() -> LocalIM.room(roomId).messages.stream().anyMatch(m -> m.getAttachment() instanceof CommonFaceAttachment));
    }
}
