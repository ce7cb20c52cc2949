package com.netease.nim.uikit.session.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.panl.InputPanelListener;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Text typed in a P2P chat goes out only when the app's input check lets it through. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private final List<IMMessage> delivered = new ArrayList<>();
    private final Observer<IMMessage> observer = delivered::add;
    private ViewGroup root;

    @Before
    public void setUp() {
        LocalIM.reset();
        NIMClient.getService(AuthService.class).login(new LoginInfo("1001", "token"));
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(observer, true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString("account", "1002");
        args.putSerializable("type", SessionTypeEnum.P2P);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = (ViewGroup) fragment.getView();
    }

    @After
    public void tearDown() {
        NimUIKit.setInputPanelListener(null);
    }

    private void type(String text) {
        ViewGroup panel = (ViewGroup) root.getChildAt(1);
        ((EditText) panel.getChildAt(0)).setText(text);
        panel.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int shown() {
        return ((RecyclerView) root.getChildAt(0)).getAdapter().getItemCount();
    }

    @Test
    public void approvedTextIsSentAndShown() {
        NimUIKit.setInputPanelListener(new InputPanelListener() {
            @Override
            public void onTxtOperation(View view, String tgUid, String content) {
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
}
