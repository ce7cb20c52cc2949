/*
 * Shows the user's bills as four swipeable pages under a tab strip whose labels are received
 * gifts, sent gifts, top-ups and others. onCreate inflates the layout and then calls initViews,
 * which builds the fragments, the tab adapter and the pager. After that, bindEvents wires the tab
 * and arrow listeners. bindEvents must run second because tabAdapter only exists once initViews
 * has run. Tab taps arrive through onTabClick and move the pager, while MagicIndicatorHelper keeps
 * the indicator following swipes.
 */
package com.minolin.live.ui.me.bills.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.minolin.core.UriProvider;
import com.minolin.core.home.TabInfo;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.adapter.BillTabAdapter;
import com.minolin.live.ui.me.bills.adapter.BillsFragmentPagerAdapter;
import com.minolin.live.ui.me.bills.fragment.BillChargeFragment;
import com.minolin.live.ui.me.bills.fragment.BillExpenseFragment;
import com.minolin.live.ui.me.bills.fragment.BillIncomeFragment;
import com.minolin.live.ui.me.bills.fragment.BillRecommendFragment;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;


public class BillActivity extends BaseActivity implements BillTabAdapter.OnTabClickListener {
    private ViewPager viewPager;
    private ImageView arrowView;
    private BillTabAdapter tabAdapter;
    private MagicIndicator indicator;

    private void bindEvents() {
        tabAdapter.setClickListener(this);
        arrowView.setOnClickListener(this::onArrowClick);
    }

    private void initViews() {
        indicator = findViewById(R.id.mi_bill_indicator);
        viewPager = findViewById(R.id.vp_bill);
        arrowView = findViewById(R.id.iv_arrow);
        // The statistics icon opens a web page at the URI that UriProvider supplies for bill
        // statistics.
        findViewById(R.id.iv_statistic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonWebViewActivity.start(BillActivity.this, UriProvider.getBillStatistics());
            }
        });

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new BillIncomeFragment());
        fragmentList.add(new BillExpenseFragment());
        fragmentList.add(new BillChargeFragment());
        fragmentList.add(new BillRecommendFragment());

        // Tab indexes 0 to 3 follow the order of fragmentList, so tapping tab 2 shows
        // BillChargeFragment.
        List<TabInfo> infos = new ArrayList<>();
        infos.add(new TabInfo(0,"收礼"));
        infos.add(new TabInfo(1,"赠礼"));
        infos.add(new TabInfo(2,"充值"));
        infos.add(new TabInfo(3,"其它"));
        tabAdapter = new BillTabAdapter(infos);
        //创建CommonNavigator，传入context
        CommonNavigator commonNavigator = new CommonNavigator(this);
        //设置CommonNavigator为平均模式
        commonNavigator.setAdjustMode(true);
        //设置CommonNavigator的适配器
        commonNavigator.setAdapter(tabAdapter);
        indicator.setNavigator(commonNavigator);
        //为title之间添加分割线
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        BillsFragmentPagerAdapter fragmentAdapter = new BillsFragmentPagerAdapter(getSupportFragmentManager());
        fragmentAdapter.setFragments(fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 4 covers every other page of the four, so all four bill fragments stay
        // created while the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        //绑定MagicIndicator和viewPager
        MagicIndicatorHelper.bind(indicator,viewPager);
    }

    private void onArrowClick(View v) {
        // The arrow icon acts as back and just closes the screen.
        finish();
    }

    @Override
    public void onTabClick(int position) {
        // BillTabAdapter calls this when a tab is tapped; setCurrentItem scrolls the pager and the
        // bound indicator follows.
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        initViews();
        bindEvents();
    }
}
