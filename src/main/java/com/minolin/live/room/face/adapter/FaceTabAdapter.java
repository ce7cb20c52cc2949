/*
 * Builds the face panel's tab strip, one title view per TabInfo, from the indicator layout. Each
 * view shows the tab image and an optional room-level badge. It shows a lock icon when the current
 * room's level is below the tab's required level, and a highlight only while the tab is selected.
 * Taps forward the tab index to a TabClickListener that is registered separately. The room level
 * is read from AvRoomDataManager each time a title view is built, so a later level change shows
 * only in title views created after it.
 */
package com.minolin.live.room.face.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.minolin.core.home.TabInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.ui.home.adpater.TabClickListener;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.minolin.live.utils.ImageLoader;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class FaceTabAdapter extends CommonNavigatorAdapter {
    private TabClickListener listener;
    private List<TabInfo> tabs;

    public FaceTabAdapter(List<TabInfo> tabs){
        this.tabs = tabs;
    }
    @Override
    public int getCount() {
        // A null list counts as zero tabs, so the navigator shows nothing instead of failing.
        if (tabs == null) {
            return 0;
        }
        return tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.ly_indicator_face);
        final TabInfo tabInfo = tabs.get(i);
        ImageView normalView = titleView.findViewById(R.id.iv_nor);
        final ImageView selectedView = titleView.findViewById(R.id.iv_sel);
        ImageView vipLevelIcon = titleView.findViewById(R.id.iv_level);
        ImageView lockLevelIcon = titleView.findViewById(R.id.iv_locked);

        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        // The level stays 0 when there is no room or no level info, which locks every tab whose
        // required level is above 0.
        int roomLevel = 0;
        if (roomInfo != null && roomInfo.getRoomLevelInfo()!= null){
            roomLevel = roomInfo.getRoomLevelInfo().getLevelSeq();
        }

        // Example: a room level of 2 against a tab level of 3 gives 2 < 3, so the lock shows; a
        // tab level of 2 hides it.
        lockLevelIcon.setVisibility(roomLevel < tabInfo.getRoomLevel()?View.VISIBLE:View.GONE);

        // The badge view is hidden when there is no picture, so a tab never shows an empty badge
        // slot.
        if (!TextUtils.isEmpty(tabInfo.getRoomLevelPic())) {

            vipLevelIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(),
                    tabInfo.getRoomLevelPic(), vipLevelIcon);
        } else {

            vipLevelIcon.setVisibility(View.GONE);
        }
        ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(),
                tabInfo.getImgUrl(), normalView);

        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                // Only the selected-state image changes; resource 0 on deselect clears it, leaving
                // the normal image visible.
                selectedView.setImageResource(R.drawable.shape_333333_r_10);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                selectedView.setImageResource(0);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }
        });

        // The background container is the click target, and i is captured so the callback knows
        // which tab was tapped.
        titleView.findViewById(R.id.indicator_bg_ll).setOnClickListener(
               v -> onTabClick(i,v));

        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null gives the navigator no separate indicator; selection is shown only by
        // each title view's highlight.
        return null;
    }

    private void onTabClick(int position,View view){
        if(listener!=null){
            listener.onTabClick(position);
        }
    }

    public void setOnTabClickListener(TabClickListener listener) {
        this.listener = listener;
    }
}
