/*
 * Each test builds one of five tab adapters with two titles and hands it to strip, which puts a
 * MagicIndicator on screen and selects the second tab. The test then compares the selected title
 * with the unselected one by text color, alpha, or the visibility of the tab's indicator view.
 * JUnit creates a new instance per test method, so the activity field is built fresh each time,
 * and strip replaces its content on every call.
 */
package com.minolin.live.ui.home.adpater;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.minolin.core.home.TabInfo;
import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Tab strips wired as their screens wire them, the second tab selected: the selected tab wears the selected style, the other the plain one. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorAdapterStatesTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void theSelectedHeadlineTabIsDark() {
        LinearLayout titles = strip(new HeadlineIndicatorAdapter(activity, Arrays.asList(new TabInfo(1, "All"), new TabInfo(2, "Gifts")), 0));
        assertEquals(Color.parseColor("#313131"), name(titles, 1).getCurrentTextColor());
        // The unselected headline tab uses a lighter gray than the selected one.
        assertEquals(Color.parseColor("#999999"), name(titles, 0).getCurrentTextColor());
    }

    @Test
    public void theSelectedHomeTabIsDark() {
        LinearLayout titles = strip(new HomeTabIndicatorAdapter(activity, Arrays.asList(new TabInfo(1, "Hot"), new TabInfo(2, "New"))));
        assertEquals(Color.parseColor("#343228"), name(titles, 1).getCurrentTextColor());
        // The home adapter's plain color comes from a resource, so it is read through
        // ContextCompat rather than parsed from a string.
        assertEquals(ContextCompat.getColor(activity, R.color.color_FF6A6A6A), name(titles, 0).getCurrentTextColor());
    }

    @Test
    public void theSelectedRankTabIsHighlightedWithItsIndicator() {
        LinearLayout titles = strip(new RankIndicatorAdapter(activity, Arrays.asList("Wealth", "Charm"), 0));
        assertEquals(Color.parseColor("#BF8749"), name(titles, 1).getCurrentTextColor());
        // The indicator view is visible only on the selected rank tab, and it is GONE, not merely
        // invisible, on the other tab.
        assertEquals(View.VISIBLE, titles.getChildAt(1).findViewById(R.id.indicator).getVisibility());
        assertEquals(View.GONE, titles.getChildAt(0).findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void theSelectedGiftTabIsFullyShown() {
        LinearLayout titles = strip(new GiftIndicatorAdapter(Arrays.asList("Gifts", "Backpack")));
        assertEquals(1f, name(titles, 1).getAlpha(), 0.001f);
        // Gift tabs differ by alpha, not color: 1 when selected and 0.3 otherwise.
        assertEquals(0.3f, name(titles, 0).getAlpha(), 0.001f);
    }

    @Test
    public void theSelectedProfileTabIsDark() {
        LinearLayout titles = strip(new UserInfoIndicatorAdapter(activity, Arrays.asList("Mall", "Level"), 0, false));
        assertEquals(Color.parseColor("#222222"), name(titles, 1).getCurrentTextColor());
        // #80222222 is the selected color with alpha 0x80, so the unselected profile tab uses the
        // same dark color at about half opacity.
        assertEquals(Color.parseColor("#80222222"), name(titles, 0).getCurrentTextColor());
    }

    /** The title views of a strip of this adapter's tabs with the second one selected. */
    private LinearLayout strip(CommonNavigatorAdapter adapter) {
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setReselectWhenLayout(false);
        navigator.setAdapter(adapter);
        MagicIndicator indicator = new MagicIndicator(activity);
        indicator.setNavigator(navigator);
        // The indicator goes on screen first; onPageSelected(1) then marks index 1, the second
        // tab, as selected.
        activity.setContentView(indicator);
        indicator.onPageSelected(1);
        // The title container holds one child per tab in the adapter's order, which is how name
        // indexes it.
        return navigator.getTitleContainer();
    }

    private static TextView name(LinearLayout titles, int index) {
        // Each tab view carries its title in tv_name_ind.
        return titles.getChildAt(index).findViewById(R.id.tv_name_ind);
    }
}
