/*
 * Drives a P2P MessageFragment chatting with account "1002" while logged in as "1001". Outgoing
 * text and images pass through NimUIKit's static check listeners, which each test sets to approve,
 * ignore or defer. Sent messages are seen through a message-status observer that appends every
 * update to delivered, so a single success update shows as one entry. tearDown clears the static
 * listeners because they outlive each test.
 */
package com.netease.nim.uikit.session.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.im.actions.ImageAction;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.panl.InputPanelListener;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Text typed and pictures picked in a P2P chat go out only when the app's checks let them through. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    /**
     * delivered gains one entry per status update the observer receives, in arrival order.
     */
    private final List<IMMessage> delivered = new ArrayList<>();
    private final Observer<IMMessage> observer = delivered::add;
    private MessageFragment fragment;
    private ViewGroup root;

    @Before
    public void setUp() {
        LocalIM.reset();
        NIMClient.getService(AuthService.class).login(new LoginInfo("1001", "token"));
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(observer, true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString("account", "1002");
        args.putSerializable("type", SessionTypeEnum.P2P);
        fragment.setArguments(args);
        // commitNow creates the fragment's view at once, so root below is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = (ViewGroup) fragment.getView();
    }

    @After
    public void tearDown() {
        // The listeners are static on NimUIKit, so leaving them set would leak a test's decision
        // into the next test.
        NimUIKit.setInputPanelListener(null);
        NimUIKit.setCheckSendImageListener(null);
    }

    /**
     * The views are found by position: the input panel is root's second child, its edit text is
     * first and its send button second, so a layout change breaks this helper.
     */
    private void type(String text) {
        ViewGroup panel = (ViewGroup) root.getChildAt(1);
        ((EditText) panel.getChildAt(0)).setText(text);
        // The send tap goes through the input-panel listener, and idling lets any approved send
        // finish before the asserts.
        panel.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int shown() {
        // The message list is root's first child; its adapter count is the number of messages
        // shown.
        return ((RecyclerView) root.getChildAt(0)).getAdapter().getItemCount();
    }

    @Test
    public void approvedTextIsSentAndShown() {
        NimUIKit.setInputPanelListener(new InputPanelListener() {
            @Override
            public void onTxtOperation(View view, String tgUid, String content) {
                // Approval means calling the result listener back at once, which lets the fragment
                // send the text.
                NimUIKit.getCheckUserBlacklistListener().onTxtOperationResult(view, content);
            }

            @Override
            public void onInputPanel(View view, String content) {
            }
        });
        type("hello");
        assertEquals(1, delivered.size());
        assertEquals("hello", delivered.get(0).getContent());
        assertEquals("1002", delivered.get(0).getSessionId());
        assertEquals(MsgStatusEnum.success, delivered.get(0).getStatus());
        assertEquals(1, shown());
    }

    @Test
    public void refusedTextIsNotSent() {
        NimUIKit.setInputPanelListener(new InputPanelListener() {
            @Override
            public void onTxtOperation(View view, String tgUid, String content) {
            }

            @Override
            public void onInputPanel(View view, String content) {
            }
        });
        type("hello");
        assertTrue(delivered.isEmpty());
        assertEquals(0, shown());
    }

    @Test
    public void picturesPickedTogetherAreEachSent() throws Exception {
        // The check answers at once with result 1 for the same request id it was given, approving
        // every picture.
        NimUIKit.setCheckSendImageListener((what, toUid) -> NimUIKit.getCheckImageResultListener().onCheckImageResult(1, what));
        ImageAction action = new ImageAction();
        action.attach(fragment, 0);
        Intent data = new Intent();
        for (int i = 0; i < 3; i++) {
            Uri uri = Uri.parse("content://media/external/images/media/" + i);
            // Each picture's content is one byte equal to its index, so a sent file can be traced
            // back to its URI.
            shadowOf(fragment.requireActivity().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{(byte) i}));
            // The first URI creates the ClipData and the rest are added as items, which is how a
            // multi-pick result carries several images.
            if (data.getClipData() == null) data.setClipData(ClipData.newRawUri("picked", uri)); else data.getClipData().addItem(new ClipData.Item(uri));
        }
        // The request code passed is (1 << 8) + 1, that is 257, and the result holds the three
        // picked URIs.
        action.onActivityResult((1 << 8) + 1, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, delivered.size());
        for (int i = 0; i < 3; i++) {
            File file = new File(((ImageAttachment) delivered.get(i).getAttachment()).getPath());
            // Byte i in the i-th delivered file shows the pictures went out in the order they were
            // picked.
            assertEquals(i, Files.readAllBytes(file.toPath())[0]);
        }
    }

    @Test
    public void pictureWaitingForTheCheckIsSentAfterAnEarlierOneIsApproved() {
        List<Integer> asked = new ArrayList<>();
        // Check requests are only recorded here, so each picture waits until the test answers it.
        NimUIKit.setCheckSendImageListener((what, toUid) -> asked.add(what));
        IMMessage[] pictures = new IMMessage[3];
        for (int i = 0; i < 3; i++) pictures[i] = MessageBuilder.createImageMessage("1002", SessionTypeEnum.P2P, new File("p" + i + ".jpg"), "p" + i + ".jpg");
        fragment.sendMessage(pictures[0]);
        fragment.sendMessage(pictures[1]);
        // Approving the first releases it while the second still waits; the third is queued only
        // after that.
        NimUIKit.getCheckImageResultListener().onCheckImageResult(1, asked.get(0));
        fragment.sendMessage(pictures[2]);
        NimUIKit.getCheckImageResultListener().onCheckImageResult(1, asked.get(1));
        NimUIKit.getCheckImageResultListener().onCheckImageResult(1, asked.get(2));
        shadowOf(Looper.getMainLooper()).idle();
        // All three arrive in the order they were given to sendMessage, even though the third was
        // queued after the first had been approved.
        assertEquals(Arrays.asList(pictures), delivered);
    }
}
