package com.minolin.live.ui.explore.fragment;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.home.fragment.MainFragmentTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.avroom.widget.dialog.RoomGiftDialogTest;
import com.minolin.live.ui.explore.activity.HeadlineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A big gift sent in a room makes a headline: Explore shows it with the day it was sent, and its "more" page (HeadlineActivity) lists it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class ExploreHeadlinesTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        session.backend.addGift(7, "Crown", 2, 1000);
        session.backend.addGold(session.uid, 1000);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void bigGiftShowsAsHeadlineOnExploreAndItsMorePage() throws InterruptedException {
        RoomGiftDialogTest.sendFirstGift(LiveRoomActivityTest.enterRoom());
        await(() -> session.backend.diamondNum(LiveRoomActivityTest.ownerUid) == 1000);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExploreFragment()).commitNow();
        await(() -> shownText(host.findViewById(R.id.headline_view), "Guest") != null);
        // Dated by the gift's send time: today.
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date());
        assertTrue(RoomSteps.withText(host.findViewById(R.id.headline_view), today).getText().toString().startsWith(today));
        host.findViewById(R.id.headline_more).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HeadlineActivity.class.getName(), next.getComponent().getClassName());
        HeadlineActivity headlines = Robolectric.buildActivity(HeadlineActivity.class, next).setup().get();
        await(() -> shownText(headlines.getWindow().getDecorView(), "Guest") != null);
    }
}
