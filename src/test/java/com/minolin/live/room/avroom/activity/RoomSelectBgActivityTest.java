package com.minolin.live.room.avroom.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

/** The backgrounds' load-more: a page the server refuses is asked for again when the user scrolls back to the end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomSelectBgActivityTest {

    private PageServer server;

    @Before
    public void setUp() throws IOException {
        server = new PageServer("/room/bg/listByUid", page -> {
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < 60; i++) {
                items.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"picUrl\":\"\",\"name\":\"Bg ").append(i).append("\"}");
            }
            // Page 1 holds 60 backgrounds; the server is busy for later pages.
            return page.equals("1") ? "{\"code\":200,\"message\":\"success\",\"data\":[" + items + "]}" : "{\"code\":500,\"message\":\"busy\"}";
        });
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aRefusedPageIsAskedForAgain() {
        RoomSelectBgActivity activity = Robolectric.buildActivity(RoomSelectBgActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_chat_room_select_bg);
        await(() -> list.getAdapter().getItemCount() == 61);
        list.scrollToPosition(60);
        await(() -> server.pages().size() == 2);

        // The user scrolls up to the top and down to the end again, until the page is asked for again.
        await(() -> {
            list.scrollBy(0, -100_000);
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollBy(0, 100_000);
            return server.pages().size() == 3;
        });
        assertEquals(List.of("1", "2", "2"), server.pages());
    }
}
