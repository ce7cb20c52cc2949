/*
 * Wires a TextIndicatorAdapter of three titles into a CommonNavigator and MagicIndicator, selects
 * page 1, and checks how the selected and unselected titles look. It then taps the third tab and
 * checks that the listener reports index 2.
 */
package com.minolin.live.ui.home.adpater;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen's tab strip, wired as MainFragment wires it: the selected page's title stands out, a tap reports its tab. */
@RunWith(RobolectricTestRunner.class)
public class TextIndicatorAdapterTest {

    @Test
    public void theSelectedTitleIsBoldAndATapReportsItsTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TextIndicatorAdapter adapter = new TextIndicatorAdapter(Arrays.asList("Related", "Party", "New"));
        List<Integer> taps = new ArrayList<>();
        // taps::add collects every index the listener reports, so the final assertion also rules
        // out extra reports.
        adapter.setOnIndicatorClickListener(taps::add);
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setReselectWhenLayout(false);
        navigator.setAdapter(adapter);
        MagicIndicator indicator = new MagicIndicator(activity);
        indicator.setNavigator(navigator);
        activity.setContentView(indicator);

        indicator.onPageSelected(1);
        LinearLayout titles = navigator.getTitleContainer();
        TextView related = titles.getChildAt(0).findViewById(R.id.tv_name_ind);
        TextView party = titles.getChildAt(1).findViewById(R.id.tv_name_ind);
        // The title is shown padded with one space on each side.
        assertEquals(" Party ", party.getText().toString());
        assertEquals(Typeface.BOLD, party.getTypeface().getStyle());
        // The unselected title is dimmed to alpha 0.6 rather than recolored.
        assertEquals(0.6f, related.getAlpha(), 0.001f);

        // The click goes to indicator_bg_ll, not the text view, and index 2 is the third title,
        // "New".
        titles.getChildAt(2).findViewById(R.id.indicator_bg_ll).performClick();
        assertEquals(Arrays.asList(2), taps);
    }
}
