package com.minolin.live.room.avroom.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.utils.photo.PhotoBean;
import com.minolin.live.utils.photo.PhotoSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The room's background, from its settings: a picture uploaded as a background is bought (10 coins a day for 7 days),
 * then chosen, and the room shows it; without the coins the recharge opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomBackgroundTest {

    private LoggedInSession session;
    private RoomSettingActivity settings;
    /** What the settings asked the backgrounds screen for, last. */
    private Intent asked;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Owner");
        RoomSteps.grantMedia();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void anUploadedBackgroundIsBoughtChosenAndShown() throws IOException {
        session.backend.addGold(session.uid, 100);
        openSettings();
        RoomBgUploadActivity upload = pickPicture(openBackgrounds());
        upload.findViewById(R.id.btn_upload).performClick();
        Intent record = started(upload, RoomBgUploadRecordActivity.class);
        assertEquals(30, session.backend.coinsOf(session.uid));
        RecyclerView records = Robolectric.buildActivity(RoomBgUploadRecordActivity.class, record).setup().get().findViewById(R.id.recycler_view);
        await(() -> records.getChildCount() == 1 && RoomSteps.withText(records, upload.getString(R.string.passed)) != null);

        // The bought background is listed after the upload tile and the default, for 7 days; the owner chooses it and saves.
        RoomSelectBgActivity backgrounds = openBackgrounds();
        RecyclerView list = backgrounds.findViewById(R.id.rv_chat_room_select_bg);
        await(() -> list.getChildCount() == 3 && RoomSteps.withText(list.getChildAt(2), "Sunset") != null);
        assertTrue(RoomSteps.withText(list.getChildAt(2), "7 " + backgrounds.getString(R.string.days)) != null);
        list.getChildAt(2).findViewById(R.id.iv_select_bg).performClick();
        shadowOf(settings).receiveResult(asked, shadowOf(backgrounds).getResultCode(), shadowOf(backgrounds).getResultIntent());
        RoomSteps.withText(settings.getWindow().getDecorView(), settings.getString(R.string.save)).performClick();
        await(settings::isFinishing);
        await(() -> AvRoomDataManager.get().getRoomInfo().getDefBackpic() != null
                && AvRoomDataManager.get().getRoomInfo().getDefBackpic().startsWith(session.backend.url() + "/files/"));
    }

    @Test
    public void theBuyRefusedForCoinsOpensTheRecharge() throws IOException {
        session.backend.addGold(session.uid, 100);
        openSettings();
        RoomBgUploadActivity upload = pickPicture(openBackgrounds());
        // The coins are spent elsewhere before the upload: the server refuses the buy (2103).
        session.backend.addGold(session.uid, -50);
        upload.findViewById(R.id.btn_upload).performClick();
        Intent recharge = started(upload, NewRechargeActivity.class);
        assertEquals(70.0, recharge.getDoubleExtra("cost", 0), 0);
        assertNull(shadowOf(upload).getNextStartedActivity());
        assertEquals(50, session.backend.coinsOf(session.uid));
    }

    @Test
    public void tooFewCoinsOpenTheRechargeBeforeThePicture() {
        session.backend.addGold(session.uid, 60);
        openSettings();
        RoomSelectBgActivity backgrounds = openBackgrounds();
        RoomBgUploadActivity upload = openUpload(backgrounds);
        upload.findViewById(R.id.btn_add_roombg).performClick();
        started(upload, NewRechargeActivity.class);
        // No choice of camera or album was offered.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The owner enters its room and opens the settings from the room's menu. */
    private void openSettings() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomSteps.menu(room, RoomFunctionEnum.ROOM_SETTING);
        settings = Robolectric.buildActivity(RoomSettingActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
    }

    /** Taps the settings' background row (once the price has come) and opens the backgrounds it asks for. */
    private RoomSelectBgActivity openBackgrounds() {
        await(() -> {
            settings.findViewById(R.id.bg_layout).performClick();
            asked = shadowOf(settings).getNextStartedActivityForResult().intent;
            return asked.getLongExtra("priceGold", 0) > 0;
        });
        drain();
        return Robolectric.buildActivity(RoomSelectBgActivity.class, asked).setup().get();
    }

    /** Taps the upload tile, first in the list, and opens the upload screen it asks for. */
    private RoomBgUploadActivity openUpload(RoomSelectBgActivity backgrounds) {
        RecyclerView list = backgrounds.findViewById(R.id.rv_chat_room_select_bg);
        await(() -> list.getChildCount() >= 2);
        list.getChildAt(0).findViewById(R.id.iv_add_bg).performClick();
        Intent next = shadowOf(backgrounds).getNextStartedActivity();
        assertEquals(7, next.getIntExtra("days", 0));
        return Robolectric.buildActivity(RoomBgUploadActivity.class, next).setup().get();
    }

    /** On the upload screen, names the background and picks a picture from the album (the picker hands it back). */
    private RoomBgUploadActivity pickPicture(RoomSelectBgActivity backgrounds) throws IOException {
        RoomBgUploadActivity upload = openUpload(backgrounds);
        RoomSteps.onTop(upload);
        ((EditText) upload.findViewById(R.id.name_edt)).setText("Sunset");
        Object earlier = PhotoSelector.INSTANCE.getPendingResult();
        upload.findViewById(R.id.btn_add_roombg).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> PhotoSelector.INSTANCE.getPendingResult() != earlier);
        File photo = File.createTempFile("sunset", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        PhotoSelector.INSTANCE.getPendingResult().invoke(List.of(new PhotoBean(photo.getPath(), photo, 1, 1)), new ArrayList<>());
        drain();
        assertTrue(upload.findViewById(R.id.btn_upload).isEnabled());
        return upload;
    }

    /** Forgets the screens started so far (the started list is the application's). */
    private static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the next
        }
    }

    /** The screen of the class that from starts, once it starts one. */
    private static Intent started(android.app.Activity from, Class<?> screen) {
        Intent[] next = new Intent[1];
        LoggedInSession.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
