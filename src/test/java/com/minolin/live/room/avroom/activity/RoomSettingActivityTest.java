package com.minolin.live.room.avroom.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.RoomSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The owner opens the room's settings from its menu, gives the room a new title and saves; the room shows it. */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Owner");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theOwnerRenamesTheRoom() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomSteps.menu(room, RoomFunctionEnum.ROOM_SETTING);
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(RoomSettingActivity.class.getName(), next.getComponent().getClassName());
        RoomSettingActivity settings = Robolectric.buildActivity(RoomSettingActivity.class, next).setup().get();
        ((EditText) settings.findViewById(R.id.name_edit)).setText("Late talk");
        RoomSteps.withText(settings.getWindow().getDecorView(), settings.getString(R.string.save)).performClick();
        await(settings::isFinishing);
        assertEquals("Late talk", session.backend.room(session.uid).get("title"));
        await(() -> "Late talk".equals(AvRoomDataManager.get().getRoomInfo().getTitle()));
        await(() -> "Late talk".equals(((TextView) room.findViewById(R.id.room_title)).getText().toString()));
    }
}
