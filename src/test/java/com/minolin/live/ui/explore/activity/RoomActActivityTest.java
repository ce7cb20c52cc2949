/*
 * Walks Explore's room-event section end to end on a plain FragmentActivity. With no events on the
 * backend, the create button opens the event page's url. The backend then gets a host with an open
 * room and two events, and hiding and showing the fragment makes it load again. The more button
 * opens RoomActActivity, which lists both events, subscribes to one and, through the other, asks
 * the backend for the owner's live room. Each step depends on the one before, so the order
 * matters.
 */
package com.minolin.live.ui.explore.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.explore.fragment.ExploreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.urls.WebUrls;

/** Explore's room events: with none its button opens the event page to create one; its "more" page lists them, subscribes and goes to a live one's room. */
@RunWith(RobolectricTestRunner.class)
public class RoomActActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void createListSubscribeAndGo() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExploreFragment explore = new ExploreFragment();
        // CommitNow adds the fragment at once, so its views exist before the wait below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, explore).commitNow();
        await(() -> host.findViewById(R.id.btn_create_room_act).isShown());
        host.findViewById(R.id.btn_create_room_act).performClick();
        assertEquals(WebUrls.ROOM_EVENT, shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        long owner = session.backend.addAccount("500000010", "pw", "Host", "");
        session.backend.openRoom(owner, "Quiz room");
        // One event starts two days ahead (2 × 86,400,000 ms) and the other began a minute ago
        // (60,000 ms), which gives one upcoming event and one already under way.
        session.backend.addRoomEvent(owner, "Quiz night", System.currentTimeMillis() + 2 * 86_400_000L);
        session.backend.addRoomEvent(owner, "Live quiz", System.currentTimeMillis() - 60_000);
        // Back to the tab: Explore loads its events again.
        host.getSupportFragmentManager().beginTransaction().hide(explore).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(explore).commitNow();
        await(() -> host.findViewById(R.id.room_act_more).isShown());
        host.findViewById(R.id.room_act_more).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomActActivity.class.getName(), next.getComponent().getClassName());

        RoomActActivity events = Robolectric.buildActivity(RoomActActivity.class, next).setup().get();
        RecyclerView list = events.findViewById(R.id.room_act_list_view);
        // The list must show both rows. Row 1 is subscribed to, which must raise its count to 1,
        // and row 0 is entered through its go button.
        await(() -> list.getChildCount() == 2);
        TextView subscribers = list.getChildAt(1).findViewById(R.id.tv_subscrip);
        subscribers.performClick();
        await(() -> "1".equals(subscribers.getText().toString()));
        list.getChildAt(0).findViewById(R.id.ll_go).performClick();
        // Entering the live event is checked on the backend side: a recorded /room/live/get
        // request must name the owner's uid.
        await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/room/live/get ") && r.contains("roomUid=" + owner)));
    }
}
