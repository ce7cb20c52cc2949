package com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark under the tab titles of a
 * {@link com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator}.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The title views, laid out, in tab order. */
    void onPositionDataProvide(List<View> titleViews);
}
