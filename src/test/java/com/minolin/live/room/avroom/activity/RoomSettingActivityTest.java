/*
 * Drives the owner's room through its settings screen and the screens that screen opens, checking
 * each change in the backend's room record, in the shared room info or in the room's own views.
 * Each test enters the owner's room and opens settings from the room menu through openSettings.
 * Every later screen is built from the intent the one before it started, so screens must be opened
 * in the order the app starts them. Dialog settings go through pick, which retries until the
 * server's options appear. List screens go through row, which drains the main looper before
 * reading a row's view.
 */
package com.minolin.live.room.avroom.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.avroom.widget.dialog.RoomInfoDialog;
import com.minolin.live.room.module.roomTopModule.view.RoomTopView;
import com.minolin.live.utils.photo.PhotoBean;
import com.minolin.live.utils.photo.PhotoSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The owner opens the room's settings from its menu: renames the room, changes its cover, its managers and its
 * rules, and takes a user off its black list; the room and the stand-in server show the changes.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingActivityTest {

    /**
     * Per-test login and backend access; every test reads the owner's uid and the backend through
     * it.
     */
    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        // A new session per test, logged in under the owner's nick, so each test starts from its
        // own session.
        session = new LoggedInSession("Owner");
    }

    @After
    public void tearDown() {
        // Runs after every test whether it passed or failed, since JUnit runs @After either way.
        session.close();
    }

    /** The room's menu opens its settings. */
    private static RoomSettingActivity openSettings(LiveRoomActivity room) {
        RoomSteps.menu(room, RoomFunctionEnum.ROOM_SETTING);
        // Settings open as a new activity, so the room's next started intent is read and built
        // here rather than looked up among the room's views.
        return next(room, RoomSettingActivity.class);
    }

    /** The screen of that type, which from started last, shown. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the queued intent off the queue, so a second call for the
        // same start finds nothing and the next line fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails at once if the last start was a different screen, before the wrong activity is
        // built.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test touches them.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static View row(RecyclerView list, int position, int id) {
        // Idling the main looper first lets pending adapter updates and layout run; without it the
        // view holder at the position can still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void theOwnerRenamesTheRoom() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomSettingActivity settings = openSettings(room);
        ((EditText) settings.findViewById(R.id.name_edit)).setText("Late talk");
        RoomSteps.withText(settings.getWindow().getDecorView(), settings.getString(R.string.save)).performClick();
        // Waiting for the screen to finish marks the save as done before the backend is read.
        await(settings::isFinishing);
        // The title is checked at three points in order: the backend record first, then the shared
        // room info and the title view, which are awaited because they update after the save.
        assertEquals("Late talk", session.backend.room(session.uid).get("title"));
        await(() -> "Late talk".equals(AvRoomDataManager.get().getRoomInfo().getTitle()));
        await(() -> "Late talk".equals(((TextView) room.findViewById(R.id.room_title)).getText().toString()));
    }

    @Test
    public void theOwnerChangesTheCover() throws IOException {
        RoomSteps.grantMedia();
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomSettingActivity settings = openSettings(room);
        settings.findViewById(R.id.cover_layout).performClick();
        RoomSteps.choose(settings.getString(R.string.album));
        // The selector's callback is only read once the album choice has set it.
        await(() -> PhotoSelector.INSTANCE.getPendingResult() != null);
        File photo = File.createTempFile("cover", ".jpg");
        // The picked photo is a temporary file holding a few bytes; only its path and file object
        // are passed on.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Invoking the pending result directly plays the selector's answer: one photo and an empty
        // second list.
        PhotoSelector.INSTANCE.getPendingResult().invoke(List.of(new PhotoBean(photo.getPath(), photo, 1, 1)), new ArrayList<>());
        // Save is tapped only after the upload request has reached the backend and the latest
        // dialog has closed, so the saved room carries the uploaded cover.
        await(() -> session.backend.requests.stream().anyMatch(r -> r.contains("/user/file/upload")) && !ShadowDialog.getLatestDialog().isShowing());

        RoomSteps.withText(settings.getWindow().getDecorView(), settings.getString(R.string.save)).performClick();
        await(settings::isFinishing);
        String cover = String.valueOf(session.backend.room(session.uid).get("frontCover"));
        // The saved cover must point under the backend's files path; on failure the stored value
        // is the assertion message.
        assertTrue(cover, cover.startsWith(session.backend.url() + "/files/"));
        await(() -> cover.equals(AvRoomDataManager.get().getRoomInfo().getFrontCover()));
    }

    @Test
    public void theOwnerMakesAManagerSeniorThenRemovesIt() {
        long helper = session.backend.addAccount("500000011", "secret11", "Helper", "");
        session.backend.openRoom(session.uid, "My room");
        session.backend.enterRoomAs(helper, session.uid);
        // The helper is made a manager through the backend before the owner enters, so the manager
        // list has a row to act on.
        session.backend.callAs(session.uid, "/room/live/updateRoomManager",
                Map.of("roomUid", String.valueOf(session.uid), "targetUid", String.valueOf(helper), "roleType", "4"));
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);

        RoomSettingActivity settings = openSettings(room);
        settings.findViewById(R.id.manager_layout).performClick();
        RoomManagerListActivity managers = next(settings, RoomManagerListActivity.class);
        RecyclerView list = managers.findViewById(R.id.recycler_view);
        await(() -> RoomSteps.withText(list, "Helper") != null);

        // Row 0 is the helper, the only manager.
        row(list, 0, R.id.tv_set_admin).performClick();
        // The dialog is built after the click, so its first radio button appearing marks it ready.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rb_1) != null);
        RadioButton regular = ShadowDialog.getLatestDialog().findViewById(R.id.rb_2);
        // The dialog opens on the second option, whose label ends with the (1/5) count.
        assertTrue(regular.isChecked() && regular.getText().toString().endsWith("(1/5)"));
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Picking the first option and confirming moves the helper's role in the backend to 2.
        await(() -> session.backend.roomRole(session.uid, helper) == 2);

        row(list, 0, R.id.tv_cancel_admin).performClick();
        // Removing a manager asks for confirmation before anything changes.
        RoomSteps.confirm();
        // The list empties once the removal returns, and only then is the backend's role for the
        // helper read, expected at 0.
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, session.backend.roomRole(session.uid, helper));
    }

    @Test
    public void theOwnerWritesTheRulesAndTheRoomInfoShowsThem() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomSettingActivity settings = openSettings(room);
        settings.findViewById(R.id.rl_room_tip).performClick();
        RoomPlayTipActivity rules = next(settings, RoomPlayTipActivity.class);
        ((EditText) rules.findViewById(R.id.et_room_play)).setText("Be kind, one song each");
        RoomSteps.withText(rules.getWindow().getDecorView(), rules.getString(R.string.save)).performClick();
        // The rules are read from the backend only after the rules screen has finished.
        await(rules::isFinishing);
        assertEquals("Be kind, one song each", session.backend.room(session.uid).get("roomDesc"));

        // The owner's avatar in the top bar opens the room info, which must show the saved rules.
        RoomSteps.find(room.getWindow().getDecorView(), RoomTopView.class).findViewById(R.id.iv_room_owner).performClick();
        await(() -> {
            // The info dialog is a view inside the room's tree and can be null until the tap's
            // work has run.
            RoomInfoDialog info = RoomSteps.find(room.getWindow().getDecorView(), RoomInfoDialog.class);
            return info != null && RoomSteps.withText(info, "Be kind, one song each") != null;
        });
    }

    /** The owner opens the row's dialog and saves the option that reads text. */
    private static void pick(RoomSettingActivity settings, int row, String text) {
        // The server's options come a moment after the screen opens: the owner opens the row again until they show.
        await(() -> {
            // Each try taps the row again, which opens a fresh dialog.
            settings.findViewById(row).performClick();
            boolean shown = RoomSteps.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
            // A dialog that lacks the option is dismissed, so the next try's dialog becomes the
            // latest and none stay stacked.
            if (!shown) {
                ShadowDialog.getLatestDialog().dismiss();
            }
            return shown;
        });
        // The option is tapped in the same dialog that showed it, and its OK button saves the
        // choice.
        RoomSteps.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void theOwnerMakesGuestsApplyForASeat() {
        RoomSettingActivity settings = openSettings(RoomSteps.enterOwnRoom(session));
        pick(settings, R.id.rl_take_mic, "Apply to take a seat");
        // The backend stores the choice as a number, compared here as an Integer, while the row's
        // label takes the option's text.
        await(() -> Integer.valueOf(3).equals(session.backend.room(session.uid).get("takeMic")));
        assertEquals("Apply to take a seat", ((TextView) settings.findViewById(R.id.tv_take_mic)).getText().toString());
    }

    @Test
    public void theKickTimeSetInTheSettingsKeepsAPutOutGuestOutUntilItPasses() throws InterruptedException {
        long loud = session.backend.addAccount("500000013", "secret13", "Loud", "");
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomSettingActivity settings = openSettings(room);
        // Built from the minutes string, so the expected text follows the app's wording.
        String oneMinute = "1 " + settings.getString(R.string.mins);
        pick(settings, R.id.rl_kick_out, oneMinute);
        await(() -> Integer.valueOf(1).equals(session.backend.room(session.uid).get("kickMemberTime")));
        assertEquals(oneMinute, ((TextView) settings.findViewById(R.id.tv_kick_out)).getText().toString());

        Map<String, String> roomOfOwner = Map.of("roomUid", String.valueOf(session.uid));
        // The guest has to be in the room before the kick call.
        session.backend.enterRoomAs(loud, session.uid);
        // The owner puts the guest out (from its card, as RoomOwnerUserCardTest does it).
        session.backend.callAs(session.uid, "/room/live/kickMember", Map.of("roomUid", String.valueOf(session.uid), "targetUid", String.valueOf(loud)));
        // Right after the kick, the guest's inRoom call is refused with a code other than 200.
        assertEquals(13004, session.backend.callAs(loud, "/room/live/inRoom", roomOfOwner));
        // The shortest kick time the server offers is a minute, and the stand-in's clock is the machine's.
        Thread.sleep(61_000);
        // Once the kick time has passed, the same call succeeds; the sleep above makes this test
        // take over a minute.
        assertEquals(200, session.backend.callAs(loud, "/room/live/inRoom", roomOfOwner));
    }

    @Test
    public void theOwnerTakesAUserOffTheBlackList() {
        long rude = session.backend.addAccount("500000012", "secret12", "Rude", "");
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        Map<String, String> roomOfOwner = Map.of("roomUid", String.valueOf(session.uid));
        session.backend.callAs(session.uid, "/room/live/updateRoomBlack",
                Map.of("roomUid", String.valueOf(session.uid), "targetUid", String.valueOf(rude), "isSet", "true"));
        // The owner black-lists the user through the backend, and the user's room get is refused
        // at once, before any screen opens.
        assertEquals(13003, session.backend.callAs(rude, "/room/live/get", roomOfOwner));

        RoomSettingActivity settings = openSettings(room);
        settings.findViewById(R.id.black_layout).performClick();
        RoomBlackListActivity black = next(settings, RoomBlackListActivity.class);
        RecyclerView list = black.findViewById(R.id.recycler_view);
        await(() -> RoomSteps.withText(list, "Rude") != null);
        // The delete icon of the only row takes the user off the list.
        row(list, 0, R.id.iv_del).performClick();
        // The adapter's data list is awaited until it is empty, then the backend is asked again as
        // that user.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertEquals(200, session.backend.callAs(rude, "/room/live/get", roomOfOwner));
    }
}
