package com.minolin.live.ui.me;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The Me tab shows the logged-in user, and its avatar opens the user's own page with nick, id and avatar. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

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
    public void avatarOpensOwnPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment meTab = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, meTab).commitNow();
        RecyclerView list = meTab.getView().findViewById(R.id.rv_me);
        await(() -> list.getChildCount() > 0 && "Mina".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_nick_name)).getText()));

        list.getChildAt(0).findViewById(R.id.iv_avatar).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        await(() -> "Mina".contentEquals(((TextView) page.findViewById(R.id.user_name_tv)).getText()));
        long uid = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
        assertTrue(((TextView) page.findViewById(R.id.user_id_tv)).getText().toString().contains(String.valueOf(8000000 + uid % 1000000)));
        assertTrue(page.findViewById(R.id.hw_iv).isShown());
    }
}
