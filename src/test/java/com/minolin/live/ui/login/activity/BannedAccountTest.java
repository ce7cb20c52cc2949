/*
 * Logs in an account that the backend has banned, through the real login screen and a ticket
 * request. It waits until the chat-check core's banned map records the ban. It then opens a
 * private chat with a second account, draining started intents until the P2P message activity
 * appears, and builds that screen. Finally it taps the screenshot action, found by its content
 * description, and reads the toast it leaves.
 */
package com.minolin.live.ui.login.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.LoggedInSession.latestToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.internal.FacebookInitProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.coremanager.IChatCheckCore;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.im.AppP2PMessageActivity;
import com.minolin.live.utils.PrivateChatLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

/** An account the server bans from chat learns it at login, and the chat's screenshot action refuses it. */
@RunWith(RobolectricTestRunner.class)
public class BannedAccountTest {

    @Test
    public void aBannedAccountIsToldWhenItActsInAChat() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            // The peer account exists only as someone to open a private chat with.
            long peer = session.backend.addAccount("500000004", "pw1234", "Peer", "");
            // The ban is set before the login, so the login's answer can carry it.
            session.backend.ban(session.uid, 0);
            // The platform starts the manifest's Facebook init provider before any screen; the login screen plays its video.
            Robolectric.setupContentProvider(FacebookInitProvider.class);
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
            MainLoginActivity login = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
            // The ticket request performs the login; the wait below polls until the banned map
            // reads true under key "0".
            CoreManager.getCore(IAuthCore.class).requestTicket();
            await(() -> CoreManager.getCore(IChatCheckCore.class).getBannedMap().readBoolean("0"));

            // Camera is granted as well as audio, media and microphone, before the chat screen is
            // opened.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            PrivateChatLauncher.startPrivateChat(login, String.valueOf(peer));
            Intent intent;
            // startPrivateChat can start other screens first; the loop skips them until the P2P
            // message screen's intent.
            do {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (!intent.getComponent().getClassName().equals(AppP2PMessageActivity.class.getName()));
            Activity chat = Robolectric.buildActivity(AppP2PMessageActivity.class, intent).setup().get();
            ArrayList<View> found = new ArrayList<>();
            // The action is looked up by its content description rather than its visible text, and
            // the first match is clicked.
            chat.getWindow().getDecorView().findViewsWithText(found, chat.getString(R.string.screenshot), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            found.get(0).performClick();
            // The toast's exact wording is compared, so any change to the message text fails this
            // check.
            assertEquals("You have been banned. If you have any objections, please contact customer service.", latestToast());
        }
    }
}
