/*
 * Puts FacePagerAdapter into a real ViewPager2 inside a bare activity, with two trivial Page
 * fragments that each return a TextView. After the first idle, only the first page is resumed and
 * the second has not been added. After a jump to page 1 without animation and another idle, the
 * second fragment is resumed and its view sits three parents below the pager.
 */
package com.minolin.live.room.face.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The face dialog's pager: each page of a real ViewPager2 shows the fragment listed at its position. */
@RunWith(RobolectricTestRunner.class)
public class FacePagerAdapterTest {

    /**
     * Declared public static so the fragment manager can create it again by class through its
     * no-argument constructor.
     */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }
    }

    @Test
    public void swipingToAPageResumesTheFragmentListedThere() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Fragment> pages = Arrays.asList(new Page(), new Page());
        ViewPager2 pager = new ViewPager2(activity);
        activity.setContentView(pager);
        pager.setAdapter(new FacePagerAdapter(activity.getSupportFragmentManager(), activity.getLifecycle(), pages));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.get(0).isResumed());
        assertFalse(pages.get(1).isAdded());

        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.get(1).isResumed());
        // Proves the fragment's view was attached inside this pager's own page hierarchy, not to
        // some other container.
        assertSame(pager, pages.get(1).getView().getParent().getParent().getParent());
    }
}
