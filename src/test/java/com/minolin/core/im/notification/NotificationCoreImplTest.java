/*
 * Checks that a custom notification NotificationCoreImpl sends to the logged-in account itself
 * comes back through the observer the core registers, arriving on EventBus as a NotificationEvent.
 * setUp resets LocalIM, subscribes this class and logs in as account 1001; onNotification collects
 * each event into received.
 */
package com.minolin.core.im.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minolin.core.im.event.NotificationEvent;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A command sent through the app's notification core to this account reaches the observer that core registered. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCoreImplTest {
    private final List<NotificationEvent> received = new ArrayList<>();
    private final NotificationCoreImpl core = new NotificationCoreImpl();

    @Subscribe
    public void onNotification(NotificationEvent event) {
        received.add(event);
    }

    @Before
    public void setUp() {
        // Resets LocalIM before logging in, so each test starts from its initial state.
        LocalIM.reset();
        EventBus.getDefault().register(this);
        NIMClient.getService(AuthService.class).login(new LoginInfo("1001", "token"));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Addresses the notification peer-to-peer to 1001, the account logged in during setUp, so the
     * sender is also the receiver; idling the main looper then runs delivery work queued there
     * before anything is asserted.
     */
    private void send(String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId("1001");
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(content);
        core.sendCustomNotification(notification);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sentTextReachesTheRegisteredObserver() {
        // The observer is registered before the send; the assertions expect the id field of the
        // content to arrive as event code 1 and the text field inside the attachment.
        core.observeCustomNotification(true);
        send("{\"id\":1,\"text\":\"hello\"}");
        assertEquals(1, received.size());
        assertEquals(1, received.get(0).getEvent());
        assertEquals("hello", received.get(0).getAttachment().getString("text"));
    }
}
