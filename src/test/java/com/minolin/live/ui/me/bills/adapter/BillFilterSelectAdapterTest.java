/*
 * Builds a real RecyclerView in a plain Activity, with a LinearLayoutManager and a
 * BillFilterSelectAdapter. The adapter is fed one selected filter and one unselected filter. The
 * test checks each row's text and the text colour for each state. It also checks that a tap on the
 * second row reports position 1 to the item listener.
 */
package com.minolin.live.ui.me.bills.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bills.bean.BillFilterUIBean;
import com.minolin.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The bill filter's chips: the adapter binds each filter into a row of a real RecyclerView, styled by its state, and taps reach the item listener. */
@RunWith(RobolectricTestRunner.class)
public class BillFilterSelectAdapterTest {

    @Test
    public void bindsEachFilterStyledByItsStateAndReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // A RecyclerView without a layout manager lays out no children, so the row checks below
        // depend on this line.
        list.setLayoutManager(new LinearLayoutManager(activity));
        BillFilterSelectAdapter adapter = new BillFilterSelectAdapter();
        List<Integer> tapped = new ArrayList<>();
        adapter.setOnItemClickListener((a, view, position) -> tapped.add(position));
        list.setAdapter(adapter);
        // Setting the list as the content view attaches it, so it gets measured and laid out.
        activity.setContentView(list);
        adapter.setNewData(Arrays.asList(
                new BillFilterUIBean(BillFilterUIBean.TYPE_SELECT, "Gifts", 1, Collections.emptyList()),
                new BillFilterUIBean(BillFilterUIBean.TYPE_UNSELECT, "Recharge", 2, Collections.emptyList())));
        // Idling the main looper runs the pending layout, so both rows exist before the child
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        TextView selected = list.getChildAt(0).findViewById(R.id.tvContent);
        TextView selectable = list.getChildAt(1).findViewById(R.id.tvContent);
        assertEquals("Gifts", selected.getText().toString());
        assertEquals("Recharge", selectable.getText().toString());
        // The selected filter's text uses color_7A4C0C and the unselected one uses color_222222.
        assertEquals(ContextCompat.getColor(activity, R.color.color_7A4C0C), selected.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.color_222222), selectable.getCurrentTextColor());

        list.getChildAt(1).performClick();
        // Comparing with List.of(1) checks that exactly one tap was reported, at position 1.
        assertEquals(List.of(1), tapped);
    }
}
