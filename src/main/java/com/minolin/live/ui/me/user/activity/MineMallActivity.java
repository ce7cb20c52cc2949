/*
 * Shows the user's own items in the same six category tabs as the shop, one MineMallFragment per
 * category, in a ViewPager2 linked to a MagicIndicator tab strip. Unlike the shop, this pager can
 * be swiped, and the touch slop of its inner RecyclerView is enlarged by reflection. Tab index and
 * page position share one order, set by the tab list and the fragment list in initTabs. The give
 * button opens MineMallSendActivity only for a logged-in user whose VIP level is 5 or more; anyone
 * else gets a toast.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.home.TabInfo;
import com.minolin.core.mall.model.MallModel;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.user.adapter.MallTabAdapter;
import com.minolin.live.ui.me.user.fragment.MineMallFragment;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * mall
 */
public class MineMallActivity extends BaseActivity implements View.OnClickListener, MallTabAdapter.TabClickListener {

    private ViewPager2 viewPager;
    private MagicIndicator indicator;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MineMallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_mall);

        // Returning early leaves viewPager null, which selectTab guards against.
        if (null == getIntent()) {
            return;
        }

        findViewById(R.id.arrow_back).setOnClickListener(this);
        findViewById(R.id.iv_give).setOnClickListener(this);

        initTabs();
    }

    private void initTabs() {
        indicator = findViewById(R.id.main_tab_indicator);
        viewPager = findViewById(R.id.vp_content);

        // Keep this order in step with fragmentList: index 0 is the vehicle tab and the TAB_ENTER
        // page, through index 5, the entry effect tab and the TAB_ENTRANCE_EFFECT page.
        List<TabInfo> tabInfoList = new ArrayList<>();
        tabInfoList.add(new TabInfo(MallModel.TAB_ENTER, getString(R.string.mall_vehicle)));
        tabInfoList.add(new TabInfo(MallModel.TAB_HEADWEAR, getString(R.string.mall_headwear)));
        tabInfoList.add(new TabInfo(MallModel.TAB_BUBBLE, getString(R.string.bubble)));
        tabInfoList.add(new TabInfo(MallModel.TAB_SOUNDWAVE, getString(R.string.micwave)));
        tabInfoList.add(new TabInfo(MallModel.TAB_FLOATINGSCREEN, getString(R.string.floating_screen)));
        tabInfoList.add(new TabInfo(MallModel.TAB_ENTRANCE_EFFECT, getString(R.string.entry_effect)));
        MallTabAdapter tabAdapter = new MallTabAdapter(this, tabInfoList, 0);
        tabAdapter.setOnTabClickListener(this);
        // Arabic selects indicator mode 3, and any other language selects mode 2.
        boolean equalsLanguage = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_AR);
        if (equalsLanguage) {
            tabAdapter.setIndicatorMode(3);
        } else {
            tabAdapter.setIndicatorMode(2);
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        //设置重选
        commonNavigator.setReselectWhenLayout(false);
        commonNavigator.setAdapter(tabAdapter);
        indicator.setNavigator(commonNavigator);

        // The fragments are built once, and createFragment returns these stored instances, not
        // fresh ones.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(MineMallFragment.newInstance(MallModel.TAB_ENTER));
        fragmentList.add(MineMallFragment.newInstance(MallModel.TAB_HEADWEAR));
        fragmentList.add(MineMallFragment.newInstance(MallModel.TAB_BUBBLE));
        fragmentList.add(MineMallFragment.newInstance(MallModel.TAB_SOUNDWAVE));
        fragmentList.add(MineMallFragment.newInstance(MallModel.TAB_FLOATINGSCREEN));
        fragmentList.add(MineMallFragment.newInstance(MallModel.TAB_ENTRANCE_EFFECT));
        try {
            FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    return fragmentList.get(position);
                }

                @Override
                public int getItemCount() {
                    return fragmentList.size();
                }
            };
            // Pages up to two positions from the current one stay alive, so pages 1 to 5 are held
            // while page 3 is shown.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(adapter);
            // The callback is registered after this line, so the first tab is highlighted by
            // calling the navigator directly.
            commonNavigator.onPageSelected(0);
            viewPager.setCurrentItem(0);

            // Forwards the scroll state, drag offsets and selection to the indicator, so the tab
            // strip follows both swipes and tab-driven moves.
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    indicator.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    // Empties FragmentStateAdapter's private mSavedStates map on each selection,
                    // so a rebuilt page fragment gets no state saved by the adapter. A reflection
                    // error is only logged, and the indicator update below still runs.
                    try {
                        Field mField = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
                        mField.setAccessible(true);
                        LongSparseArray mSavedStates = (LongSparseArray) mField.get(adapter);
                        mSavedStates.clear();
                    } catch (Exception e) {
                        LogUtil2.error("MineMallActivity", "onPageSelected error: " + e.getMessage());
                    }
                    indicator.onPageSelected(position);
                }
            });

            // Triple the pager's touch slop so vertical scrolling is not taken as a page swipe
            Field mRecyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            RecyclerView mRecyclerView = (RecyclerView) mRecyclerViewField.get(viewPager);

            Field mTouchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            // The current slop is multiplied by three, so a slop of 8 pixels becomes 24 and a drag
            // must travel further before the pager claims it.
            mTouchSlop.set(mRecyclerView, (int) mTouchSlop.get(mRecyclerView) * 3);
        } catch (Exception e) {
            // If the reflective lookups fail, the adapter and callback are already in place, and
            // only the slop stays at its default.
            e.printStackTrace();
        }
    }


    @Override
    public void selectTab(int position) {
        // viewPager stays null if onCreate returned before initTabs.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_give:
                // Reads the cached login user. A missing user, missing VIP info or a level below 5
                // shows the toast and returns, so level 4 is refused and level 5 opens
                // MineMallSendActivity.
                UserInfo loginUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
                if (loginUserInfo == null || loginUserInfo.getVipInfo() == null || loginUserInfo.getVipInfo().getVipLevel() < 5) {
                    toast(getString(R.string.cur_vip_level_cannot_give));
                    return;
                }
                MineMallSendActivity.start(this);
                break;
            case R.id.arrow_back:
                finish();
                break;
        }
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }
}
