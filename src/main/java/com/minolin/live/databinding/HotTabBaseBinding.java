/*
 * Declares typed references to the views of a data-binding layout with a tab flag strip, a rolling
 * banner, hot and recommended lists, a header list and an empty-state block. The class is abstract
 * and only keeps what a subclass such as HotTabBinding resolves and passes in.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.ui.widget.Banner;
import com.minolin.live.ui.widget.TabFlagLayout;

public abstract class HotTabBaseBinding extends ViewDataBinding {

    public final TabFlagLayout flowHot;
    public final View iconListLine;
    public final LinearLayout emptyHotLayout;
    public final LinearLayout iconListLayout;
    public final RecyclerView hotHeaderRecycler;
    public final RelativeLayout recommendLayout;
    /**
     * This Banner is the app's own widget type, not the library Banner used by
     * ActivityBannerBinding.
     */
    public final Banner rollBanner;
    public final RecyclerView hotList;
    public final RecyclerView recommendList;
    public final View recommendLine;

    /**
     * i2 is passed to ViewDataBinding as its local field count; each view is stored exactly as
     * given.
     */
    protected HotTabBaseBinding(Object obj, View view, int i2, TabFlagLayout flowHot, View iconListLine, LinearLayout emptyHotLayout, LinearLayout iconListLayout, RecyclerView hotHeaderRecycler, RelativeLayout recommendLayout, Banner rollBanner, RecyclerView hotList, RecyclerView recommendList, View recommendLine) {
        super(obj, view, i2);
        this.flowHot = flowHot;
        this.iconListLine = iconListLine;
        this.emptyHotLayout = emptyHotLayout;
        this.iconListLayout = iconListLayout;
        this.hotHeaderRecycler = hotHeaderRecycler;
        this.recommendLayout = recommendLayout;
        this.rollBanner = rollBanner;
        this.hotList = hotList;
        this.recommendList = recommendList;
        this.recommendLine = recommendLine;
    }
}
