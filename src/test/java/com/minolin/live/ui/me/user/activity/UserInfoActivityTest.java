package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** Another user's page: its follow button follows the user on the server, and the page shows it, also when opened again. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void followButtonFollowsTheUser() {
        long other = session.backend.addAccount("500000012", "secret8", "Omar", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("KEY_USER_ID", other);
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        await(() -> "Omar".contentEquals(((TextView) page.findViewById(R.id.user_name_tv)).getText()));
        View follow = page.findViewById(R.id.btn_follow);
        assertFalse(follow.isSelected());

        follow.performClick();
        await(follow::isSelected);
        assertTrue(session.backend.follows(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid(), other));
        // Opened again, the page reads the follow back from the server.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        await(again.findViewById(R.id.btn_follow)::isSelected);
    }
}
