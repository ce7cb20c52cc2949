/*
 * Shows the shop as six tabbed pages, one MallFragment per item category, with a MagicIndicator
 * tab strip above a ViewPager2 that the user cannot swipe. onCreate inflates the layout, wires the
 * back and "mine" buttons, then calls initTabs. initTabs builds the tab titles and the matching
 * fragment list in the same order, so a tab index and a page position always name the same
 * category. The activity is the tab adapter's listener, and its selectTab moves the pager. A
 * page-change callback passes each move back to the indicator, and the "mine" button opens
 * MineMallActivity.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.home.TabInfo;
import com.minolin.core.mall.model.MallModel;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.user.adapter.MallTabAdapter;
import com.minolin.live.ui.me.user.fragment.MallFragment;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * mall
 */
public class MallActivity extends BaseActivity implements View.OnClickListener, MallTabAdapter.TabClickListener {

    private ViewPager2 viewPager;
    private MagicIndicator indicator;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this screen be started from any Context, including one that is
     * not an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MallActivity.class);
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
        setContentView(R.layout.activity_mall);

        // Returning here skips initTabs and leaves viewPager and indicator null, which is why
        // selectTab checks viewPager.
        if (null == getIntent()) {
            return;
        }

        findViewById(R.id.arrow_back).setOnClickListener(this);
        findViewById(R.id.tv_mine).setOnClickListener(this);

        initTabs();
    }

    private void initTabs() {
        indicator = findViewById(R.id.main_tab_indicator);
        viewPager = findViewById(R.id.vp_content);

        // This order must match fragmentList below: position 0 is the vehicle tab and the
        // TAB_ENTER page, and position 5 is the entry effect tab and the TAB_ENTRANCE_EFFECT page.
        List<TabInfo> tabInfoList = new ArrayList<>();
        tabInfoList.add(new TabInfo(MallModel.TAB_ENTER, getString(R.string.mall_vehicle)));
        tabInfoList.add(new TabInfo(MallModel.TAB_HEADWEAR, getString(R.string.mall_headwear)));
        tabInfoList.add(new TabInfo(MallModel.TAB_BUBBLE, getString(R.string.bubble)));
        tabInfoList.add(new TabInfo(MallModel.TAB_SOUNDWAVE, getString(R.string.micwave)));
        tabInfoList.add(new TabInfo(MallModel.TAB_FLOATINGSCREEN, getString(R.string.floating_screen)));
        tabInfoList.add(new TabInfo(MallModel.TAB_ENTRANCE_EFFECT, getString(R.string.entry_effect)));
        MallTabAdapter tabAdapter = new MallTabAdapter(this, tabInfoList, 0);
        tabAdapter.setOnTabClickListener(this);
        // An Arabic app language selects indicator mode 3; every other language selects mode 2.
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

        // The fragments are created once, here, and createFragment hands back these same instances
        // rather than new ones.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(MallFragment.newInstance(MallModel.TAB_ENTER));
        fragmentList.add(MallFragment.newInstance(MallModel.TAB_HEADWEAR));
        fragmentList.add(MallFragment.newInstance(MallModel.TAB_BUBBLE));
        fragmentList.add(MallFragment.newInstance(MallModel.TAB_SOUNDWAVE));
        fragmentList.add(MallFragment.newInstance(MallModel.TAB_FLOATINGSCREEN));
        fragmentList.add(MallFragment.newInstance(MallModel.TAB_ENTRANCE_EFFECT));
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
            // Pages within two positions of the current one are kept alive, so pages 0 to 2 are
            // held while page 0 is shown.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(adapter);
            // The page callback is registered only further down, so the first tab is marked
            // selected by calling the navigator directly.
            commonNavigator.onPageSelected(0);
            viewPager.setCurrentItem(0);
            // 设置不能左右滑动
            viewPager.setUserInputEnabled(false);
            // With swiping off, pages change only through setCurrentItem, for example from
            // selectTab. This callback forwards the resulting scroll and selection events so the
            // highlighted tab follows the pager.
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
                    // Reads FragmentStateAdapter's private mSavedStates map by reflection and
                    // empties it on each selection, so a page fragment that is rebuilt later gets
                    // no state saved by the adapter. A failure is only logged, and the indicator
                    // is still updated below.
                    try {
                        Field mField = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
                        mField.setAccessible(true);
                        LongSparseArray mSavedStates = (LongSparseArray) mField.get(adapter);
                        mSavedStates.clear();
                    } catch (Exception e) {
                        LogUtil2.error("MallActivity", "onPageSelected error: " + e.getMessage());
                    }
                    indicator.onPageSelected(position);
                }
            });
        } catch (Exception e) {
            // An exception anywhere in the pager setup is printed, and the remaining steps are
            // skipped.
            e.printStackTrace();
        }
    }


    @Override
    public void selectTab(int position) {
        // viewPager is null when onCreate returned before initTabs.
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
            case R.id.arrow_back:
                finish();
                break;
            case R.id.tv_mine:
                MineMallActivity.start(this);
                break;
        }
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }
}
