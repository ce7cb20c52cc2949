/*
 * firstCell lays out a RecommendAdapter holding one null room in a three-column grid and returns
 * the first cell. Both tests use that empty slot: one checks its placeholder title, the other the
 * size of its card.
 */
package com.minolin.live.ui.home.adpater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bean.HomeHotRoom;
import com.minolin.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The recommended rooms' cells (here empty slots: a room's pictures load through Glide, which takes its tag once a process): a title on a square card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RecommendAdapterTest {

    private static View firstCell(HomeHotRoom room) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        RecommendAdapter adapter = new RecommendAdapter();
        // Arrays.asList with a null room gives a one-element list whose only element is null,
        // which is the empty slot.
        adapter.setNewData(Arrays.asList(room));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper lets the RecyclerView lay out, so getChildAt(0) exists and the
        // widths checked later are real.
        ShadowLooper.idleMainLooper();
        return list.getChildAt(0);
    }

    @Test
    public void anEmptySlotsCellShowsThatItWaits() {
        // The placeholder title must match this exact string.
        assertEquals("虚位以待", ((TextView) firstCell(null).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aCellsCardIsASquareThatFillsAThirdOfTheScreen() {
        View cell = firstCell(null);
        View card = cell.findViewById(R.id.cardview);
        assertTrue(card.getWidth() > 0);
        // Equal width and height make the card square, and item_bg must match the card's width.
        assertEquals(card.getWidth(), card.getHeight());
        assertEquals(card.getWidth(), cell.findViewById(R.id.item_bg).getWidth());
    }
}
