package com.minolin.live.ui.message.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.im.AppP2PMessageActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;
import com.netease.nimlib.LocalIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A system notice on the Messages tab opens the notices of its kind (NoticeActivity). The notice rows load their icons
 * through Glide, which takes its tag once a process: a class of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {
    private LoggedInSession session;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession("Me");
        await(() -> LocalIM.account != null);
        LocalIM.messages.clear();
        LocalIM.recents.clear();
    }

    @After
    public void tearDown() {
        session.close();
    }

    private View messagesTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.notice_container);
    }

    private static View text(View in, String text) {
        return find(in, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    @Test
    public void systemNoticeOpensTheNoticesOfItsKind() {
        session.backend.addNotice(2, "Events", "Party tonight", "Come along at eight");
        View notices = messagesTab();
        await(() -> text(notices, "Party tonight") != null);
        RecyclerView list = notices.findViewById(R.id.notice_list_view);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(2, opened.getIntExtra("noticeType", 0));
        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class, opened).setup().get();
        await(() -> text(screen.getWindow().getDecorView(), "Come along at eight") != null);
    }

}
