/*
 * Opens the room info dialog from the owner's picture in the room's top view and checks its tabs
 * against the backend's room. The first test reads the title, the member count and the task list,
 * then turns to the task tab. It turns back to the first page to join, confirms in the join
 * dialog, and waits for the room data's member flag and the member list. The second test opens and
 * closes the dialog twice, then checks that none of its three tab fragments remains in the room's
 * fragment manager.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.module.roomTopModule.view.RoomTopView;
import com.minolin.live.ui.home.fragment.HomeLists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;

/** The room's cover opens its info: the profile, the members and the tasks; joining the room's membership lists the user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomInfoDialogTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        // Each test starts with a fresh session and the room from LiveRoomActivityTest; no coins
        // or gifts are needed here.
        session = LiveRoomActivityTest.startWithRoom();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theRoomsInfoShowsAndJoiningListsTheUserAsAMember() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        RoomSteps.find(room.getWindow().getDecorView(), RoomTopView.class).findViewById(R.id.iv_room_owner).performClick();
        RoomInfoDialog[] info = new RoomInfoDialog[1];
        // The title "Evening talk" shows that the room's data has reached the dialog, not just
        // that the dialog is attached.
        await(() -> (info[0] = RoomSteps.find(room.getWindow().getDecorView(), RoomInfoDialog.class)) != null
                && "Evening talk".equals(((TextView) info[0].findViewById(R.id.tv_title)).getText().toString()));
        RecyclerView members = info[0].findViewById(R.id.member_list_view);
        RecyclerView tasks = info[0].findViewById(R.id.task_list_view);
        // Waiting for the one task row before turning the page keeps the later text search from
        // racing the load.
        await(() -> tasks.getAdapter().getItemCount() == 1);
        // The room's members of the places its level gives, and the task's rule.
        assertEquals("0/100", ((TextView) info[0].findViewById(R.id.tv_member_num)).getText().toString());
        ((ViewPager2) info[0].findViewById(R.id.vp_content)).setCurrentItem(2, false);
        // The search polls until a row with the text "Easy" is bound in the task list.
        await(() -> RoomSteps.withText(tasks, "Easy") != null);

        // The dialogs' buttons let one tap through per half second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewPager2) info[0].findViewById(R.id.vp_content)).setCurrentItem(0, false);
        // The Join control is looked for on the first page, so the pager is turned back before the
        // tap.
        HomeLists.tap(info[0].findViewById(R.id.vp_content), "Join");
        JoinRoomMemberDialog[] join = new JoinRoomMemberDialog[1];
        await(() -> (join[0] = RoomSteps.find(room.getWindow().getDecorView(), JoinRoomMemberDialog.class)) != null);
        join[0].findViewById(R.id.btn_confirm).performClick();
        // The join counts once the room data's member flag is set. The member list is then waited
        // on for a row reading "Guest".
        await(() -> AvRoomDataManager.get().getRoomInfo().getMember().isJoinRoomMemberFlag());
        await(() -> members.getAdapter().getItemCount() >= 1
                && RoomSteps.withText(members, "Guest") != null);
    }

    @Test
    public void closingTheRoomsInfoTakesItsTabsAway() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        // Two rounds, so the check also covers a second open and close of the same dialog.
        for (int i = 0; i < 2; i++) {
            RoomSteps.find(room.getWindow().getDecorView(), RoomTopView.class).findViewById(R.id.iv_room_owner).performClick();
            RoomInfoDialog[] info = new RoomInfoDialog[1];
            await(() -> (info[0] = RoomSteps.find(room.getWindow().getDecorView(), RoomInfoDialog.class)) != null
                    && "Evening talk".equals(((TextView) info[0].findViewById(R.id.tv_title)).getText().toString()));
            // Each round waits out the close button's tap limit before tapping it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            info[0].findViewById(R.id.iv_close).performClick();
            await(() -> RoomSteps.find(room.getWindow().getDecorView(), RoomInfoDialog.class) == null);
        }
        // Each close takes the info's profile, members and tasks tabs away from the room.
        for (Fragment tab : room.getSupportFragmentManager().getFragments()) {
            assertFalse(tab instanceof RoomProfileFragment || tab instanceof RoomMemberFragment || tab instanceof RoomTaskFragment);
        }
    }
}
