package com.minolin.live.ui.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.im.custom.bean.ShareFansAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.module.roomTopModule.view.RoomTopView;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;

/** The room is followed from its top bar and shared: to a recent chat partner as a room card, handed on to WhatsApp, and as a poster. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        // The session comes with a room already set up by LiveRoomActivityTest.
        session = LiveRoomActivityTest.startWithRoom();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theRoomIsFollowedAndSharedToAFriendAndToWhatsApp() throws InterruptedException {
        long friend = session.backend.addAccount("500000007", "secret7", "Friend", "");
        // An incoming message makes the friend a recent contact, which is why the share list below
        // holds exactly one item.
        MsgService.receive(String.valueOf(friend), "come over");
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        RoomSteps.onTop(room);
        RoomTopView top = RoomSteps.find(room.getWindow().getDecorView(), RoomTopView.class);
        top.findViewById(R.id.iv_follow).performClick();
        // The follow completes asynchronously, so the room member's flag is polled; the button
        // then hides.
        await(() -> AvRoomDataManager.get().getRoomInfo().getMember().isAttentionRoomFlag());
        assertEquals(View.GONE, top.findViewById(R.id.iv_follow).getVisibility());

        top.findViewById(R.id.iv_share).performClick();
        RecyclerView[] contacts = new RecyclerView[1];
        // The list must be shown and filled with the one contact before a row can be tapped.
        await(() -> (contacts[0] = (RecyclerView) RoomSteps.findShown(room, R.id.recent_contact_view)) != null
                && contacts[0].getAdapter().getItemCount() == 1);
        // Running the main looper lets the RecyclerView lay out its rows; without it getChildAt(0)
        // has no row.
        shadowOf(Looper.getMainLooper()).idle();
        contacts[0].getChildAt(0).performClick();
        RoomSteps.findShown(room, R.id.btn_share).performClick();
        ShareRoomDialog[] card = new ShareRoomDialog[1];
        await(() -> (card[0] = RoomSteps.find(room.getWindow().getDecorView(), ShareRoomDialog.class)) != null);
        // The card's button lets one tap through per half second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card[0].findViewById(R.id.btn_confirm).performClick();
        // The card goes out as a ShareFansAttachment message in the friend's session.
        await(() -> LocalIM.messages.stream().anyMatch(m -> m.getSessionId().equals(String.valueOf(friend))
                && m.getAttachment() instanceof ShareFansAttachment));
        // With a single target, the whole targetUids value equals the friend's id as a string.
        await(() -> session.backend.roomShares.stream().anyMatch(s -> String.valueOf(friend).equals(s.get("targetUids"))));

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering the package makes the app see WhatsApp as installed, so its share option is
        // offered.
        shadowOf(room.getPackageManager()).installPackage(whatsApp);
        top.findViewById(R.id.iv_share).performClick();
        await(() -> RoomSteps.findShown(room, R.id.ll_whatsapp) != null);
        RoomSteps.findShown(room, R.id.ll_whatsapp).performClick();
        Intent[] sent = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so polling discards other started
        // screens until the ACTION_SEND one arrives.
        await(() -> (sent[0] = shadowOf(room).getNextStartedActivity()) != null && Intent.ACTION_SEND.equals(sent[0].getAction()));
        assertEquals("com.whatsapp", sent[0].getPackage());
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT).startsWith("Evening talk"));
    }

    @Test
    public void thePosterAsksForItsPermissionsAndOpensOnceGranted() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        RoomSteps.onTop(room);
        // All four permissions are denied first, so tapping the poster has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        RoomSteps.find(room.getWindow().getDecorView(), RoomTopView.class).findViewById(R.id.iv_share).performClick();
        await(() -> RoomSteps.findShown(room, R.id.ll_picture) != null);
        RoomSteps.findShown(room, R.id.ll_picture).performClick();

        // Robolectric records the request but never answers it, so the test grants the same
        // permissions and delivers the result itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(room).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which is PERMISSION_GRANTED for every requested
        // permission.
        room.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent[] page = new Intent[1];
        // The poster opens as a CommonWebViewActivity; the other screens the room starts are
        // skipped by the polling.
        await(() -> (page[0] = shadowOf(room).getNextStartedActivity()) != null
                && CommonWebViewActivity.class.getName().equals(page[0].getComponent().getClassName()));
    }
}
