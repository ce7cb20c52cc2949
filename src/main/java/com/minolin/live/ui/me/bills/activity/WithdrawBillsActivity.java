/*
 * Shows withdrawal bills as pages from WithdrawBillsPagerAdapter under a tab strip built from the
 * bill_withdraw_titles string array, with a back arrow that closes the screen. onCreate finds the
 * views, then initData sets the pager adapter before initIndicator binds the indicator to the
 * pager. Only after that does bindArrow attach the click listener. Tab taps reach selectTab, which
 * sets the pager page.
 */
package com.minolin.live.ui.me.bills.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.minolin.core.home.TabInfo;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.home.adpater.TabNavigatorAdapter;
import com.minolin.live.ui.me.bills.adapter.WithdrawBillsPagerAdapter;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

public class WithdrawBillsActivity extends BaseActivity implements TabNavigatorAdapter.TabSelectListener{
    private MagicIndicator indicator;
    private ImageView arrowView;
    private ViewPager viewPager;
    private TabNavigatorAdapter adapter;

    private void initIndicator() {
        String[] titles = getResources().getStringArray(R.array.bill_withdraw_titles);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // The 2 only sizes the list at first. One TabInfo is added per title, with index i
        // matching pager page i.
        List<TabInfo> infos = new ArrayList<>(2);
        for (int i = 0; i < titles.length; i++) {
            infos.add(new TabInfo(i,titles[i]));
        }
        adapter = new TabNavigatorAdapter(this,infos,0);
        // Titles are drawn at size 20, and the listener registered here is this activity.
        adapter.setTextSize(20);
        adapter.setTabSelectListener(this);
        commonNavigator.setAdapter(adapter);
        indicator.setNavigator(commonNavigator);

        MagicIndicatorHelper.bind(indicator, viewPager);
    }

    private void initViews(){
        indicator = findViewById(R.id.magic_indicator2);
        viewPager = findViewById(R.id.vPager);
        arrowView = findViewById(R.id.iv_arrow);
    }

    private void onBackClick(View v){
        finish();
    }

    private void bindArrow(){
        arrowView.setOnClickListener(this::onBackClick);
    }

    private void initData(){
       viewPager.setAdapter(new WithdrawBillsPagerAdapter(getSupportFragmentManager()));
       initIndicator();
    }

    @Override
    public void selectTab(int position) {
        // setCurrentItem moves the pager, and the bound indicator follows the new page.
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_bills);
        initViews();
        initData();
        bindArrow();
    }
}
