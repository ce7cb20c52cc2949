/*
 * Passes each of the pager's three page-change callbacks to the indicator with the same arguments,
 * so the indicator follows both swipes and selections.
 */
package com.minolin.live.ui.widget.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Relays a {@link ViewPager}'s page events to a {@link MagicIndicator}.
 */
public class MagicIndicatorHelper {

    /**
     * Each call adds another listener, and none is removed here, so binding the same pager twice
     * delivers every event twice and keeps the indicator referenced for as long as the pager holds
     * the listener.
     */
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
