/*
 * Builds a bare activity holding a RecyclerView with a linear layout manager, puts a
 * RoomConsumeListAdapter on it, feeds it two entries that carry only a nick, and reads the nick
 * view of each laid-out row.
 */
package com.minolin.live.room.avroom.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.room.queue.bean.RoomConsumeInfo;
import com.minolin.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The room's consumption ranking: each row shows its user's nick. */
@RunWith(RobolectricTestRunner.class)
public class RoomConsumeListAdapterTest {

    @Test
    public void eachRowShowsItsUsersNick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RoomConsumeListAdapter adapter = new RoomConsumeListAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setNewData(new ArrayList<>(List.of(consumer("Ann"), consumer("Bob"))));
        // Idling the main looper runs the layout, so the rows exist as children.
        shadowOf(Looper.getMainLooper()).idle();
        // Children follow data order because the list has not scrolled.
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.nick)).getText().toString());
        assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.nick)).getText().toString());
    }

    private static RoomConsumeInfo consumer(String nick) {
        // Only the nick is set; every other field keeps its default.
        RoomConsumeInfo info = new RoomConsumeInfo();
        info.setNick(nick);
        return info;
    }
}
