package com.minolin.live.room.module.roomBottomModule.view;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.avroom.other.LiveRoomEnterHandle;
import com.minolin.live.room.avroom.widget.InputMsgView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * On a seat, the toolbar's mic button mutes and unmutes the user's mic; its speaker button mutes the room; each shows
 * its state. The message button's input offers a picture from the camera or the album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomBottomViewTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        // The room and seat an earlier test left are left first, as the room's quit does: the engine starts as audience.
        LiveRoomEnterHandle.getInstance().exitRoom();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theMicAndSpeakerButtonsMuteAndUnmute() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        // The first empty seat, by its up-mic picture.
        RoomSteps.tapPicture(room.findViewById(R.id.room_micro_view), R.drawable.ic_on_mic);
        ImageView mic = room.findViewById(R.id.icon_room_open_mic);
        ImageView speaker = room.findViewById(R.id.icon_room_open_remote_mic);
        // On the seat, the mic button shows the open mic (the screen takes the seat's news a message later).
        await(() -> shown(mic) == R.drawable.icon_room_open_mic);
        assertFalse(RtcEngineManager.get().isMute());
        assertEquals(R.drawable.icon_remote_mute_close, shown(speaker));

        mic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RtcEngineManager.get().isMute());
        assertEquals(R.drawable.icon_room_close_mic, shown(mic));
        mic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RtcEngineManager.get().isMute());
        assertEquals(R.drawable.icon_room_open_mic, shown(mic));

        speaker.performClick();
        await(() -> RtcEngineManager.get().isRemoteMute());
        assertEquals(R.drawable.icon_remote_mute_open, shown(speaker));
    }

    @Test
    public void aLongPressOnTheMicButtonLeavesTheMicOpen() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        RoomSteps.tapPicture(room.findViewById(R.id.room_micro_view), R.drawable.ic_on_mic);
        ImageView mic = room.findViewById(R.id.icon_room_open_mic);
        await(() -> shown(mic) == R.drawable.icon_room_open_mic);

        // Press, hold a second (the voice changer opens), release.
        long down = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mic.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        await(() -> room.getWindow().getDecorView().findViewById(R.id.btn_switch) != null);
        assertFalse(RtcEngineManager.get().isMute());
        assertEquals(R.drawable.icon_room_open_mic, shown(mic));
    }

    @Test
    public void theMicOpensAgainWhenTheOwnerUnmutesTheSeat() throws InterruptedException {
        LiveRoomActivityTest.enterRoom();
        Map<String, String> seat = Map.of("roomUid", String.valueOf(LiveRoomActivityTest.ownerUid), "position", "2");
        assertEquals(200, session.backend.callAs(session.uid, "/room/live/mic/upMic", seat));
        await(() -> AvRoomDataManager.get().getMicPosition(session.uid) == 2);
        assertFalse(RtcEngineManager.get().isMute());

        Map<String, String> mute = new HashMap<>(seat);
        mute.put("state", "1");
        assertEquals(200, session.backend.callAs(LiveRoomActivityTest.ownerUid, "/room/live/mic/lockmic", mute));
        await(() -> RtcEngineManager.get().isMute());
        mute.put("state", "0");
        assertEquals(200, session.backend.callAs(LiveRoomActivityTest.ownerUid, "/room/live/mic/lockmic", mute));
        // The seat's news is taken off the main thread: the engine opens after the seat reads unmuted.
        await(() -> !RtcEngineManager.get().isMute());
        assertFalse(AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(2).mRoomMicInfo.isMicMute());
    }

    /** The picture the button shows. */
    private static int shown(ImageView button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theInputsPictureButtonOpensThePhotoSheet() throws InterruptedException {
        RoomSteps.grantMedia();
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        RoomSteps.onTop(room);
        RoomSteps.tapText(RoomSteps.find(room.getWindow().getDecorView(), RoomBottomView.class), room.getString(R.string.chat));
        RoomSteps.find(room.getWindow().getDecorView(), InputMsgView.class).findViewById(R.id.iv_picture).performClick();
        await(() -> RoomSteps.itemOf(room.getString(R.string.album)) >= 0);
    }
}
