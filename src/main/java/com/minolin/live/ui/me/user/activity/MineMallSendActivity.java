/*
 * Presents the same six item categories as tabs, one MineMallSendFragment per category, in a
 * swipeable ViewPager2 tied to a MagicIndicator, with a rule button that opens
 * MineMallSendRuleDialog. initTabs builds the tab titles and the fragment list in one shared
 * order, installs the pager adapter, forwards page events to the indicator, and triples the
 * pager's touch slop by reflection. Here the adapter's private saved-state map is emptied whenever
 * the scroll state changes, not on page selection. MineMallActivity's give button opens this
 * screen.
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
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.user.adapter.MallTabAdapter;
import com.minolin.live.ui.me.user.dialog.MineMallSendRuleDialog;
import com.minolin.live.ui.me.user.fragment.MineMallSendFragment;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * mall
 */
public class MineMallSendActivity extends BaseActivity implements View.OnClickListener, MallTabAdapter.TabClickListener {

    private ViewPager2 viewPager;
    private MagicIndicator indicator;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows this screen to start from a Context that is not an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MineMallSendActivity.class);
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
        setContentView(R.layout.activity_mine_mall_send);

        // An early return leaves viewPager null, and selectTab checks for that.
        if (null == getIntent()) {
            return;
        }

        findViewById(R.id.arrow_back).setOnClickListener(this);
        findViewById(R.id.iv_rule).setOnClickListener(this);

        initTabs();
    }

    private void initTabs() {
        indicator = findViewById(R.id.main_tab_indicator);
        viewPager = findViewById(R.id.vp_content);

        // This list must stay in the same order as fragmentList, so position 2 is both the bubble
        // tab and the TAB_BUBBLE page.
        List<TabInfo> tabInfoList = new ArrayList<>();
        tabInfoList.add(new TabInfo(MallModel.TAB_ENTER, getString(R.string.mall_vehicle)));
        tabInfoList.add(new TabInfo(MallModel.TAB_HEADWEAR, getString(R.string.mall_headwear)));
        tabInfoList.add(new TabInfo(MallModel.TAB_BUBBLE, getString(R.string.bubble)));
        tabInfoList.add(new TabInfo(MallModel.TAB_SOUNDWAVE, getString(R.string.micwave)));
        tabInfoList.add(new TabInfo(MallModel.TAB_FLOATINGSCREEN, getString(R.string.floating_screen)));
        tabInfoList.add(new TabInfo(MallModel.TAB_ENTRANCE_EFFECT, getString(R.string.entry_effect)));
        MallTabAdapter tabAdapter = new MallTabAdapter(this, tabInfoList, 0);
        tabAdapter.setOnTabClickListener(this);
        // An Arabic app language picks indicator mode 3; all other languages pick mode 2.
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

        // The fragments are created once, and createFragment returns these same instances each
        // time.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(MineMallSendFragment.newInstance(MallModel.TAB_ENTER));
        fragmentList.add(MineMallSendFragment.newInstance(MallModel.TAB_HEADWEAR));
        fragmentList.add(MineMallSendFragment.newInstance(MallModel.TAB_BUBBLE));
        fragmentList.add(MineMallSendFragment.newInstance(MallModel.TAB_SOUNDWAVE));
        fragmentList.add(MineMallSendFragment.newInstance(MallModel.TAB_FLOATINGSCREEN));
        fragmentList.add(MineMallSendFragment.newInstance(MallModel.TAB_ENTRANCE_EFFECT));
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
            // Pages within two positions of the current one are kept, so pages 0 to 2 are held
            // while page 0 is shown.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(adapter);
            // The page callback is registered afterwards, so the first tab is marked selected
            // directly.
            commonNavigator.onPageSelected(0);
            viewPager.setCurrentItem(0);

            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Runs on every scroll-state change, and a single swipe raises several of
                    // these as it drags, settles and goes idle. Each run clears
                    // FragmentStateAdapter's private mSavedStates, so recreated page fragments get
                    // no state saved by the adapter. A reflection error is logged, and the
                    // indicator is still updated.
                    try {
                        Field mField = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
                        mField.setAccessible(true);
                        LongSparseArray mSavedStates = (LongSparseArray) mField.get(adapter);
                        mSavedStates.clear();
                    } catch (Exception e) {
                        LogUtil2.error("MineMallSendActivity", "onPageSelected error: " + e.getMessage());
                    }
                    indicator.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    // This only forwards the selection, because the state clearing happens in
                    // onPageScrollStateChanged above.
                    indicator.onPageSelected(position);
                }
            });

            // Triple the pager's touch slop so vertical scrolling is not taken as a page swipe
            Field mRecyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            RecyclerView mRecyclerView = (RecyclerView) mRecyclerViewField.get(viewPager);

            Field mTouchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            // The slop is read and multiplied by three, so 8 pixels becomes 24 and a drag has to
            // move further before the pager treats it as a swipe.
            mTouchSlop.set(mRecyclerView, (int) mTouchSlop.get(mRecyclerView) * 3);
        } catch (Exception e) {
            // If the reflective lookups fail, the adapter and callback are already set, and only
            // the slop keeps its default.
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
            case R.id.iv_rule:
                // Opens the sending rules dialog through the companion object's show, with this
                // activity as its host.
                MineMallSendRuleDialog.Companion.show(this);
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
