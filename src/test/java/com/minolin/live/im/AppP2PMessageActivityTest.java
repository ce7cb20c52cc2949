/*
 * Drives a private chat screen under Robolectric for a logged-in account: each test logs in as a
 * new user, adds a second account as the peer, and opens the chat with it through the main screen
 * and PrivateChatLauncher. The tests then act on the input panel, the toolbar or the follow
 * button, and check what LocalIM holds, the backend's state, the latest toast or the permission
 * requests the shadows record. openChat, action and find are shared with the other chat tests. The
 * session is closed after each test, so the next test starts its own server and login.
 */
package com.minolin.live.im;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.utils.PrivateChatLauncher;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.LocalMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

/** A private chat opened as PrivateChatLauncher opens it: its picture and screenshot actions. */
@RunWith(RobolectricTestRunner.class)
public class AppP2PMessageActivityTest {
    private LoggedInSession session;
    private long peer;
    private AppP2PMessageActivity chat;

    @Before
    public void setUp() throws Exception {
        // The session must exist first, because addAccount needs its backend and openChat waits on
        // state that the login fills.
        session = new LoggedInSession("Me");
        peer = session.backend.addAccount("500000004", "pw1234", "Peer", "");
        chat = openChat(peer);
    }

    /** Opens the private chat with this user from the main screen, as PrivateChatLauncher does, the chat's permissions held. */
    public static AppP2PMessageActivity openChat(long peer) {
        // Waits until LocalIM holds an account before any screen is built. The await keeps the
        // main looper running meanwhile.
        await(() -> LocalIM.account != null);
        // These are the same four permissions that reopenWithoutPermissions denies, so those tests
        // start from the opposite state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivateChatLauncher.startPrivateChat(main, String.valueOf(peer));
        // startPrivateChat only records the start on main's shadow. The chat is built here from
        // that intent, so it gets the extras the launcher set.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AppP2PMessageActivity.class, intent).setup().get();
    }

    /** The chat opened once more with the same user, the chat's permissions not granted. */
    private AppP2PMessageActivity reopenWithoutPermissions() {
        // Denying the four permissions that openChat granted leaves the rebuilt chat holding none
        // of them. chat's own intent keeps the same peer.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        return Robolectric.buildActivity(AppP2PMessageActivity.class, chat.getIntent()).setup().get();
    }

    /** The user grants what the chat asked for last. */
    private static void grantLastRequest(Activity chat) {
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        // The permissions are granted on the application before the result is reported, so any
        // check the chat makes while handling the result sees them. The zero-filled int array
        // reads as PERMISSION_GRANTED (0) for each permission asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** The input panel's action button titled with this string. */
    static View action(AppP2PMessageActivity chat, int title) {
        // Matches a view's content description against the resolved title string. It returns null
        // when no view carries that title, and the caller's performClick would then throw.
        return find(chat.findViewById(R.id.message_fragment_container), v -> chat.getString(title).contentEquals(String.valueOf(v.getContentDescription())));
    }

    public static View find(View view, Predicate<View> which) {
        // Depth-first and in preorder: the view itself is tested first, then its children in index
        // order, and the first match wins.
        if (which.test(view)) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a plain View skips the loop and the
        // method returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pictureFromTheAlbumIsSentAndShown() {
        action(chat, R.string.album).performClick();
        // The album action must have started an activity for a result. Its action is checked to be
        // a content picker.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/picked/1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 4x4 JPEG is registered for the content URI, so the chat can open and read the
        // picked picture through its content resolver.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(chat.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg.toByteArray()));
        // The pick comes back with RESULT_OK and the picture's URI as its data, as a picker
        // returns it.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        await(() -> LocalIM.messages.stream().anyMatch(m -> m.getMsgType() == MsgTypeEnum.image));
        // The newest message in LocalIM is taken as the picture just sent. Its session id must be
        // the peer's uid as a string.
        LocalMessage sent = LocalIM.messages.get(LocalIM.messages.size() - 1);
        assertEquals(String.valueOf(peer), sent.getSessionId());
        RecyclerView shown = (RecyclerView) find(chat.findViewById(R.id.message_fragment_container), v -> v instanceof RecyclerView);
        // Exactly one item is shown, the picture message, and it carries a thumbnail ImageView.
        assertEquals(1, shown.getAdapter().getItemCount());
        assertTrue(find(shown, v -> v instanceof ImageView && v.getId() == R.id.message_item_thumb_thumbnail) != null);
    }

    @Test
    public void chatOpenedWithoutItsPermissionsAsksForThem() {
        AppP2PMessageActivity again = reopenWithoutPermissions();
        // Opening the chat alone must trigger a permission request, and the chat must stay open
        // rather than finish.
        assertNotNull(shadowOf(again).getLastRequestedPermission());
        assertFalse(again.isFinishing());
    }

    @Test
    public void albumWithoutPermissionsAsksForThemAndOpensThePickerOnceGranted() {
        AppP2PMessageActivity again = reopenWithoutPermissions();
        action(again, R.string.album).performClick();
        assertFalse(again.isFinishing());
        // After the grant the picker opens with no second tap on the album action.
        grantLastRequest(again);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(again).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void screenshotWithoutPermissionsAsksForThemAndKeepsTheChatOpen() {
        AppP2PMessageActivity again = reopenWithoutPermissions();
        action(again, R.string.screenshot).performClick();
        assertFalse(again.isFinishing());
        assertNotNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void screenshotSavesTheChatWithAWatermark() {
        // The ActivityManager shadow is given one running task whose top activity is this chat.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = chat.getComponentName();
        shadowOf(chat.getSystemService(ActivityManager.class)).setTasks(List.of(top));
        // The device's pictures folder, where the screenshot folder lies.
        File folder = new File(screenshot.ScreenshotObserver.screenshotDir).getParentFile();
        // mkdirs returns false when the folder already exists, so this also fails if an earlier
        // run left it behind.
        assertTrue(folder.mkdirs());
        action(chat, R.string.screenshot).performClick();
        // Waits until the pictures folder holds a file whose name starts with chat_screenshot_.
        await(() -> folder.list() != null && List.of(folder.list()).stream().anyMatch(n -> n.startsWith("chat_screenshot_")));
        assertEquals(chat.getString(R.string.screenshot_tips), LoggedInSession.latestToast());
    }

    @Test
    public void followButtonShowsForAPeerNotFollowedAndFollowsThem() {
        View follow = chat.findViewById(R.id.attention_iv);
        await(() -> follow.getVisibility() == View.VISIBLE);
        // Runs one more second of main-looper time before the tap, so that work posted after the
        // button appeared has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        follow.performClick();
        // The backend must record the follow from the session user to the peer, and the button
        // must then hide.
        await(() -> session.backend.follows(session.uid, peer) && follow.getVisibility() == View.GONE);
    }

    @Test
    public void textToAUserWhoBlockedTheSenderStaysUnsentAndSaysWhy() {
        // block is called with the peer first and the logged-in user second.
        session.backend.block(peer, session.uid);
        ViewGroup panel = chat.findViewById(R.id.message_fragment_container);
        ((EditText) find(panel, v -> v instanceof EditText)).setText("hello peer");
        // The first Button that the preorder search reaches in the panel is tapped as the send
        // button.
        find(panel, v -> v instanceof Button).performClick();
        await(() -> "this user has blocked you".equals(LoggedInSession.latestToast()));
        // The refused text must not appear among LocalIM's messages.
        assertTrue(LocalIM.messages.stream().noneMatch(m -> "hello peer".equals(m.getContent())));
    }

    @Test
    public void chatSwitchedToAnotherUserIsTitledWithThatUser() {
        TextView title = chat.findViewById(R.id.tv_toolbar_title);
        await(() -> title.getText().toString().contains("Peer"));
        long other = session.backend.addAccount("500000005", "pw1234", "Other", "");
        Intent intent = new Intent(chat.getIntent()).putExtra("account", String.valueOf(other));
        // onNewIntent is protected on Activity, so it is called by reflection. It gets a copy of
        // the chat's intent whose account extra names the new user.
        ReflectionHelpers.callInstanceMethod(chat, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> title.getText().toString().contains("Other"));
        // The old name must be gone, not merely joined by the new one.
        assertFalse(title.getText().toString().contains("Peer"));
    }
}
