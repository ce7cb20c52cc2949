/*
 * Exercises the voice changer opened by a long press on the mic button while the user is seated.
 * The test takes seat 1 and waits until the room data lists the user on the mic. It then opens the
 * changer and waits for its switch to exist. Turning the switch on sets
 * RoomBaseModel.isChangeVoice and makes the seat's voice-change icon visible, and tapping a voice
 * stores a value under the voice_effect preference.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.room.RoomSteps.seat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.model.RoomBaseModel;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.ui.home.fragment.HomeLists;
import com.minolin.live.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;

/** A long press on the mic button opens the voice changer: switched on, the user's seat shows the changed voice, and a voice is picked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class VoiceChangeDialogTest {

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
    public void switchedOnTheSeatShowsTheChangedVoiceAndAVoiceIsPicked() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        // The voice-change icon checked later belongs to this seat, so the user must be on mic 1
        // before the changer is opened.
        seat(room, 1, R.id.up_image).performClick();
        await(() -> AvRoomDataManager.get().isOnMic(session.uid));

        room.findViewById(R.id.icon_room_open_mic).performLongClick();
        View[] voice = new View[1];
        await(() -> (voice[0] = room.getWindow().getDecorView().findViewById(R.id.btn_switch)) != null);
        // The switch lets one tap through per half second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The switch must be laid out with a non-zero size before it is tapped by its label text.
        assertTrue(voice[0].getWidth() > 0 && voice[0].getHeight() > 0);
        HomeLists.tap(voice[0], room.getString(R.string.label_voice_change));
        assertTrue(RoomBaseModel.isChangeVoice);
        await(() -> seat(room, 1, R.id.iv_voice_change).getVisibility() == View.VISIBLE);

        RecyclerView voices = room.getWindow().getDecorView().findViewById(R.id.voice_list_view);
        // Adapter position 2 is the third voice in the list. Its click is checked only through the
        // int read back from preferences, which defaults to 0 if nothing was stored.
        voices.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(33686784, PreferenceStore.getInt("voice_effect", 0));
    }
}
