/*
 * Gives one bind entry point for both pager kinds. The ViewPager form delegates to
 * MagicIndicatorHelper. The ViewPager2 form registers its own callback, which passes the same
 * three events through with their arguments unchanged.
 */
package com.minolin.live.ui.widget.magicindicator;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Relays a {@link ViewPager2}'s (or a {@link ViewPager}'s) page events to a {@link MagicIndicator}.
 */
public class ViewPagerHelper {

    public static void bind(MagicIndicator indicator, ViewPager viewPager) {
        MagicIndicatorHelper.bind(indicator, viewPager);
    }

    /**
     * As with the other form, each call registers a new callback that is never unregistered here,
     * so bind a pager only once.
     */
    public static void bind(final MagicIndicator indicator, ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }
}
