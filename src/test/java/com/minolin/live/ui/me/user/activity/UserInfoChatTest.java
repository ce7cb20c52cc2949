package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.me.user.activity.UserInfoActivityTest.openPage;
import static com.minolin.live.ui.me.user.activity.UserInfoActivityTest.started;
import static org.junit.Assert.assertEquals;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.im.AppP2PMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Another user's page: the chat button opens the private chat with the user. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoChatTest {

    private LoggedInSession session;
    private long omar;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
        omar = session.backend.addAccount("500000012", "secret8", "Omar", "");
        UserInfoActivityTest.grantMedia();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void chatButtonOpensTheChat() {
        UserInfoActivity page = openPage(omar, "Omar");
        page.findViewById(R.id.btn_chat).performClick();
        assertEquals(String.valueOf(omar), started(AppP2PMessageActivity.class).getStringExtra("account"));
    }
}
