/*
 * Builds the banner's pager pages from a list of events that callers edit in place through
 * getBannerEvents. getItemView creates each page's view on first request and caches it by
 * position. notifyDataSetChanged empties that cache, and getItemPosition returns POSITION_NONE for
 * every page. Together these make the pager drop and rebuild every page from the current list
 * after each refresh.
 */
package com.minolin.live.room.avroom.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.minolin.core.room.bean.BannerEvent;
import com.minolin.live.room.avroom.widget.LuckyBoxView;
import com.minolin.live.room.avroom.widget.PlantCucumberView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a room's top banner: a lucky box page for a TYPE_LUCKY_BOX event and a cucumber
 * page for a TYPE_PLANT_CUCUMBER one. Each page's view is made once and kept for its position
 * until the adapter is refreshed.
 */
public class BannerPagerAdapter extends PagerAdapter {
    /**
     * This is the live list, not a copy. After adding or removing events, callers must call
     * notifyDataSetChanged, because the cached views are keyed by position.
     */
    private final List<BannerEvent> bannerEvents = new ArrayList<>();
    /**
     * Maps a position to the view built for it. This map is emptied only by notifyDataSetChanged.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();

    public List<BannerEvent> getBannerEvents() {
        return bannerEvents;
    }

    /**
     * The position must lie inside bannerEvents. Any event type other than TYPE_LUCKY_BOX gets a
     * cucumber page.
     */
    public View getItemView(ViewGroup container, int position) {
        View view = itemViews.get(position);
        if (view == null) {
            BannerEvent event = bannerEvents.get(position);
            if (event.getItemType() == BannerEvent.TYPE_LUCKY_BOX) {
                LuckyBoxView luckyBoxView = new LuckyBoxView(container.getContext());
                luckyBoxView.setData(event.getRoomLuckyBoxInfo());
                view = luckyBoxView;
            } else {
                PlantCucumberView cucumberView = new PlantCucumberView(container.getContext());
                cucumberView.setData(event.getRoomPlantCucumberInfo());
                view = cucumberView;
            }
            itemViews.put(position, view);
        }
        return view;
    }

    @Override
    public int getCount() {
        return bannerEvents.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // The cache is cleared before super runs, because super makes the pager rebuild its pages.
        // For example, after removing the first of two events, a stale cache would still hand
        // position 0 the old lucky box view.
        itemViews.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as gone on a refresh, so each one is destroyed and instantiated again
        // from the emptied cache.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getItemView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // This only detaches the view, and the cache keeps it. That is why a later instantiateItem
        // can add the same view back.
        container.removeView((View) object);
    }
}
