/*
 * Drives the share-to-friends screen from two entry points and checks the IM messages that come
 * out of it. Both tests make the user and a new account follow each other before the screen opens.
 * The first test enters the live room and reaches the screen through the room's share button and
 * the share sheet. The second starts the screen directly with an event's extras and recreates it.
 * In both, picking the friend's row enables the share button, and the test waits until the local
 * IM store holds a message to the friend with the matching attachment type.
 */
package com.minolin.live.room.avroom.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.im.AppP2PMessageActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.minolin.core.im.custom.bean.ShareFansAttachment;
import com.minolin.core.im.custom.bean.SharePictureAttachment;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.LocalMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Sharing the room one is in to friends: the room's share button, the share sheet's friends item, the friends picked and the room's card sent. */
@RunWith(RobolectricTestRunner.class)
public class ShareToFansActivityTest {
    /**
     * A session whose room is already set up by startWithRoom, closed after each test.
     */
    private LoggedInSession session;

    @Before
    public void setUp() throws Exception {
        session = LiveRoomActivityTest.startWithRoom();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void roomSharedToAFriendSendsTheRoomsCard() throws Exception {
        long friend = session.backend.addAccount("500000005", "pw1234", "Friend", "");
        // Follows go both ways and are made before any screen opens.
        session.backend.follow(session.uid, friend);
        session.backend.follow(friend, session.uid);
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        // Waits until the share button is shown on screen, not just present in the view tree.
        await(() -> find(room.getWindow().getDecorView(), v -> v.getId() == R.id.iv_share && v.isShown()) != null);
        // The room is the app's top screen, as the share button asks.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = room.getComponentName();
        // Only the task list is set; its single entry carries the room's component as topActivity.
        shadowOf(room.getSystemService(ActivityManager.class)).setTasks(List.of(top));
        find(room.getWindow().getDecorView(), v -> v.getId() == R.id.iv_share).performClick();
        // The share sheet is the latest dialog, and its friends item starts the share screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_friends).performClick();
        // The share screen's intent is read from the application's queue of started activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShareToFansActivity share = Robolectric.buildActivity(ShareToFansActivity.class, next).setup().get();
        View screen = share.getWindow().getDecorView();
        await(() -> find(screen, v -> v instanceof TextView && "Friend".equals(((TextView) v).getText().toString())) != null);
        // Tapping the shown row container picks the friend.
        find(screen, v -> v.getId() == R.id.container && v.isShown()).performClick();
        // The share button is awaited until the pick has enabled it.
        await(() -> share.findViewById(R.id.tv_share).isEnabled());
        share.findViewById(R.id.tv_share).performClick();
        // When sharing from the room, a confirm button appears and is awaited before it is tapped.
        await(() -> find(screen, v -> v.getId() == R.id.btn_confirm && v.isShown()) != null);
        find(screen, v -> v.getId() == R.id.btn_confirm).performClick();
        // A message's session id is the friend's uid as a string.
        await(() -> LocalIM.messages.stream().anyMatch(m -> String.valueOf(friend).equals(m.getSessionId())
                && m.getAttachment() instanceof ShareFansAttachment));
        // The card is the first message with a fans-share attachment; its uid must be the owner's,
        // since the owner's room is the one shared.
        ShareFansAttachment card = (ShareFansAttachment) LocalIM.messages.stream().map(LocalMessage::getAttachment)
                .filter(a -> a instanceof ShareFansAttachment).findFirst().get();
        assertEquals(LiveRoomActivityTest.ownerUid, card.getUid());
        // The screen finishes once the card has been sent.
        await(share::isFinishing);
    }

    @Test
    public void anEventSharedAfterTheScreenIsRecreatedSendsItsPicture() {
        long friend = session.backend.addAccount("500000005", "pw1234", "Friend", "");
        session.backend.follow(session.uid, friend);
        session.backend.follow(friend, session.uid);
        // What the share sheet passes for an event's page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareToFansActivity.class)
                .putExtra("actId", 7).putExtra("title", "Lantern night")
                .putExtra("picUrl", "http://127.0.0.1/lantern.png").putExtra("skipUri", "http://127.0.0.1/lantern");
        // setup() brings the screen up fully, so recreate tears down and rebuilds a live screen.
        ActivityController<ShareToFansActivity> screen = Robolectric.buildActivity(ShareToFansActivity.class, intent).setup();
        // Recreated, as on a rotation: the friends page on screen is the one restored.
        ShareToFansActivity share = screen.recreate().get();
        View root = share.getWindow().getDecorView();
        // The friend's row must also be shown, so a row in a page that is not on screen does not
        // match.
        await(() -> find(root, v -> v instanceof TextView && "Friend".equals(((TextView) v).getText().toString()) && v.isShown()) != null);
        find(root, v -> v.getId() == R.id.container && v.isShown()).performClick();
        await(() -> share.findViewById(R.id.tv_share).isEnabled());
        // No confirm step here: the message to the friend carries a picture attachment titled with
        // the event's title extra.
        share.findViewById(R.id.tv_share).performClick();
        await(() -> LocalIM.messages.stream().anyMatch(m -> String.valueOf(friend).equals(m.getSessionId())
                && m.getAttachment() instanceof SharePictureAttachment
                && "Lantern night".equals(((SharePictureAttachment) m.getAttachment()).getTitle())));
    }
}
