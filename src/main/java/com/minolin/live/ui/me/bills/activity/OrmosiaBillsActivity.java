/*
 * Shows two bill pages, an income and an expense fragment, in a pager under a tab strip whose
 * titles come from the bill_withdraw_titles string array. onCreate finds the views first, then
 * initData fills the pager and calls initIndicator, which binds the indicator to that pager.
 * viewPager must therefore be found before initData runs. Tab taps come back through selectTab and
 * set the pager page, and the toolbar back button closes the screen.
 */
package com.minolin.live.ui.me.bills.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.home.TabInfo;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.home.adpater.TabNavigatorAdapter;
import com.minolin.live.ui.me.bills.adapter.BillsFragmentPagerAdapter;
import com.minolin.live.ui.me.bills.fragment.OrmosiaBillsExpendFragment;
import com.minolin.live.ui.me.bills.fragment.OrmosiaBillsIncomeFragment;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

public class OrmosiaBillsActivity extends BaseActivity implements TabNavigatorAdapter.TabSelectListener {
    private MagicIndicator indicator;
    private AppToolBar toolBar;
    private ViewPager viewPager;

    private void initIndicator() {
        String[] titles = getResources().getStringArray(R.array.bill_withdraw_titles);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // The 2 is only a starting capacity. The loop adds one TabInfo per title, indexed from 0
        // in array order, so tab i matches pager page i.
        List<TabInfo> infos = new ArrayList<>(2);
        for (int i = 0; i < titles.length; i++) {
            infos.add(new TabInfo(i, titles[i]));
        }
        TabNavigatorAdapter adapter = new TabNavigatorAdapter(this, infos, 0);
        // Selected tabs use the color_FA5D70 resource and text size 18. The listener set here is
        // this activity, so taps reach selectTab.
        adapter.setSelectedColor(R.color.color_FA5D70);
        adapter.setTextSize(18);
        adapter.setTabSelectListener(this);
        commonNavigator.setAdapter(adapter);
        indicator.setNavigator(commonNavigator);
        MagicIndicatorHelper.bind(indicator, viewPager);
    }

    private void initViews() {
        indicator = findViewById(R.id.magic_indicator2);
        toolBar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.vPager);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void bindToolBar() {
        toolBar.setOnBackBtnListener(this::onBackClick);
    }

    private void initData() {
        toolBar.setTitle("YOOY账单");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new OrmosiaBillsIncomeFragment());
        fragments.add(new OrmosiaBillsExpendFragment());
        BillsFragmentPagerAdapter pagerAdapter = new BillsFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // initIndicator runs after the pager has its adapter, so the indicator binds to a pager
        // that already holds both pages.
        initIndicator();
    }

    @Override
    public void selectTab(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_bills);
        initViews();
        initData();
        bindToolBar();
    }
}
