/*
 * A ViewPager subclass that adds only the two standard constructors, so paging and swiping behave
 * as in ViewPager.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The view pager of the profile screen's pages.
 */
public class EnableScrollViewPager extends ViewPager {

    public EnableScrollViewPager(Context context) {
        super(context);
    }

    public EnableScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
