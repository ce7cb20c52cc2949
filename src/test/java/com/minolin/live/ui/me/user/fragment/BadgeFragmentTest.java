package com.minolin.live.ui.me.user.fragment;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.PageServer;
import com.minolin.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/** The badge grid's load-more: a page the server refuses is asked for again when the user scrolls back to the end. */
@RunWith(RobolectricTestRunner.class)
// A short screen, so the grid's rows scroll.
@Config(qualifiers = "w400dp-h200dp")
public class BadgeFragmentTest {

    private PageServer server;

    @Before
    public void setUp() throws IOException {
        server = new PageServer("/user/space/page", page -> {
            StringBuilder medals = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                medals.append(i == 0 ? "" : ",").append("{\"medalId\":").append(i + 1).append(",\"medalName\":\"Medal ").append(i).append("\",\"picUrl\":\"\"}");
            }
            // Page 1 holds a full page of 12 medals; the server is busy for later pages.
            return page.equals("1") ? "{\"code\":200,\"message\":\"success\",\"data\":{\"medalList\":[" + medals + "]}}" : "{\"code\":500,\"message\":\"busy\"}";
        });
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aRefusedPageIsAskedForAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BadgeFragment badges = BadgeFragment.newInstance(7);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, badges).commitNow();
        RecyclerView list = badges.getView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        await(() -> server.pages().size() == 2);

        // The user scrolls up to the top and down to the end again, until the page is asked for again.
        await(() -> {
            list.scrollBy(0, -100_000);
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollBy(0, 100_000);
            return server.pages().size() >= 3;
        });
        assertEquals(List.of("1", "2", "2"), server.pages().subList(0, 3));
    }
}
