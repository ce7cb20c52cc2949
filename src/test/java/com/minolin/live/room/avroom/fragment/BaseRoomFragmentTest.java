package com.minolin.live.room.avroom.fragment;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.module.roomBottomModule.view.RoomBottomView;
import com.netease.nimlib.LocalIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;

/** A chat message typed in the room's input goes to the IM chat room and shows in the room's chat list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class BaseRoomFragmentTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException, InterruptedException {
        session = LiveRoomActivityTest.startWithRoom();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void sentMessageShowsInTheRoomChat() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        // The bottom bar's chat entry, by its word.
        RoomSteps.tapText(RoomSteps.find(room.getWindow().getDecorView(), RoomBottomView.class), room.getString(R.string.chat));
        ((EditText) room.findViewById(R.id.input_edit)).setText("hello room");
        // The send button lets one tap through per half second of uptime, as a device's clock has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        room.findViewById(R.id.input_send).performClick();
        await(() -> hasText(room.findViewById(R.id.room_public_chat_view), "hello room"));
        String roomId = String.valueOf(AvRoomDataManager.get().getRoomInfo().getRoomId());
        assertEquals(1, LocalIM.room(roomId).messages.stream().filter(m -> "hello room".equals(m.getContent())).count());
    }

    @Test
    public void chatTabsZoomAndZoomBackOnTheRoomPageAndTheChatPage() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        View window = room.getWindow().getDecorView();
        // The room page's chat, then the chat page's: zoom, and once the zoom-out picture shows, zoom back.
        RoomSteps.tapPicture(window, R.drawable.ic_room_public_chat_zoom_in);
        // The zoom button lets one tap through per half second.
        Thread.sleep(600);
        RoomSteps.tapPicture(window, R.drawable.ic_room_public_chat_zoom_out);
        ((ViewPager2) room.findViewById(R.id.vp)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600);
        RoomSteps.tapPicture(window, R.drawable.ic_room_public_chat_zoom_in);
        Thread.sleep(600);
        RoomSteps.tapPicture(window, R.drawable.ic_room_public_chat_zoom_out);
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
