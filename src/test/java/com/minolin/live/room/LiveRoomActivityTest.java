package com.minolin.live.room;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.im.login.IIMLoginCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.module.roomMicroModule.view.RoomMicroView;
import com.netease.nimlib.LocalIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Entering a voice room through its own start method, against the stand-in server and IM, and its screen ending; the room tests' shared steps. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    /** The owner of the stand-in's room. */
    public static long ownerUid;

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = startWithRoom();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void openRoomEntersTheChatRoomShowsTitleAndSeatsAndItsScreenEnds() throws InterruptedException {
        LiveRoomActivity room = enterRoom();
        assertEquals("Evening talk", ((TextView) room.findViewById(R.id.room_title)).getText().toString());
        assertEquals(9, ((RoomMicroView) room.findViewById(R.id.room_micro_view)).getAdapter().getItemCount());
        assertTrue(LocalIM.room(String.valueOf(AvRoomDataManager.get().getRoomInfo().getRoomId())).members
                .containsKey(String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid())));
        // The room's pushes reach the user: it joined the room on the socket.io channel.
        await(() -> session.backend.push.joinedRoom(session.uid) == ownerUid);

        // Another screen covers the room, and the platform ends the room's screen behind it: the screen lets its views go.
        Instrumentation platform = InstrumentationRegistry.getInstrumentation();
        platform.callActivityOnPause(room);
        platform.callActivityOnStop(room);
        platform.callActivityOnDestroy(room);
        assertTrue(room.isDestroyed());
    }

    /** The stand-in server with a guest logged in and an owner (500000004) whose room "Evening talk" is open. */
    public static LoggedInSession startWithRoom() throws IOException {
        LoggedInSession session = new LoggedInSession("Guest");
        ownerUid = session.backend.addAccount("500000004", "secret8", "Owner", "owner.png");
        session.backend.openRoom(ownerUid, "Evening talk");
        await(() -> CoreDispatcher.getCore(IIMLoginCore.class).isImLogin());
        return session;
    }

    /** Opens the owner's room with LiveRoomActivity.openRoom and starts the screen it asks for. */
    public static LiveRoomActivity enterRoom() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LiveRoomActivity.openRoom(app, ownerUid);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LiveRoomActivity.class.getName(), next[0].getComponent().getClassName());
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AvRoomDataManager.get().getRoomInfo());
        return room;
    }
}
