package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Another user's page: its follow button follows the user on the server, and the page shows it, also when opened again; each opening counts as a visit. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private LoggedInSession session;
    private long omar;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
        omar = session.backend.addAccount("500000012", "secret8", "Omar", "");
        grantMedia();
    }

    /** The media permissions the page asks for, granted. */
    public static void grantMedia() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** Opens the page of uid as UserNavigator does and waits for its nick. */
    public static UserInfoActivity openPage(long uid, String nick) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("KEY_USER_ID", uid);
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        await(() -> nick.contentEquals(((TextView) page.findViewById(R.id.user_name_tv)).getText()));
        return page;
    }

    /** The next activity started of this class, skipping the others (the loading screen...). */
    public static Intent started(Class<?> activity) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void followButtonFollowsTheUser() {
        UserInfoActivity page = openPage(omar, "Omar");
        View follow = page.findViewById(R.id.btn_follow);
        assertFalse(follow.isSelected());

        follow.performClick();
        await(follow::isSelected);
        assertTrue(session.backend.follows(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid(), omar));
        // Opened again, the page reads the follow back from the server.
        UserInfoActivity again = openPage(omar, "Omar");
        await(again.findViewById(R.id.btn_follow)::isSelected);
        // Each opening of another's page counts as a visit to it.
        await(() -> session.backend.requests.stream().filter(r -> r.startsWith("/user/saveUserVisitor ")).count() == 2);
    }

}
