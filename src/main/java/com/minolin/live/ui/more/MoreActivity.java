/*
 * Shows a pager of HomeVideoMoreFragment pages, one per menu tab from the presenter, with a
 * MagicIndicator tab strip above it and a back arrow that finishes the activity. onCreate binds
 * the views, asks the presenter for the menu list and reads the wanted tabId extra. When
 * onMenuListSucceed arrives, setupTabs rebuilds the fragments, tab adapter, navigator and pager
 * adapter, then opens the tab whose id matches tabId. Presenter failures are shown as toasts, and
 * onRefresh asks for the menu list again, which leads to another full rebuild.
 */
package com.minolin.live.ui.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minolin.core.home.HomeRoom;
import com.minolin.core.home.TabInfo;
import mvp.RequiresPresenter;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.base.adapter.TabFragmentAdapter;
import com.minolin.live.presenter.home.HomeMorePresenter;
import com.minolin.live.presenter.home.HomeVideoMoreView;
import com.minolin.live.ui.home.adpater.HomeTabAdapter;
import com.minolin.live.ui.home.fragment.HomeVideoMoreFragment;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(HomeMorePresenter.class)
public class MoreActivity extends BaseMvpActivity<HomeVideoMoreView, HomeMorePresenter>  implements
        HomeVideoMoreView, OnRefreshListener {


    @BindView(R.id.vp_home_content)
    ViewPager mViewPager;
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.home_yu_chat_indicator)
    MagicIndicator mMagicIndicator;
    private TabFragmentAdapter pagerAdapter;
    private HomeTabAdapter tabAdapter;
    private CommonNavigator navigator;
    /**
     * fragments and tabs are filled in the same loop, so index i of each refers to the same menu
     * entry.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private List<TabInfo> tabs = new ArrayList<>();
    private int selectedPosition = 0;
    /**
     * Id of the tab to open first, matched against menu ids in setupTabs; 0 when the intent has no
     * extra.
     */
    private int tabId = 0;


    private void requestMenuList() {
        getMvpPresenter().getMenuList();
    }

    private void setupTabs(List<TabInfo> menuList) {
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
            }
            System.gc();
        }
        // Both lists are emptied first so a repeated menu result replaces the old pages instead of
        // adding to them.
        fragments.clear();
        tabs.clear();

        List<TabInfo> tabInfoList = new ArrayList<>();

        for (TabInfo tab : menuList) {
            Fragment fragment = new HomeVideoMoreFragment();
            Bundle data = new Bundle();
            // Each page fragment receives its tab's id under the "tabId" argument key.
            data.putInt("tabId", tab.getId());
            fragment.setArguments(data);
            tabInfoList.add(tab);
            fragments.add(fragment);
            tabs.add(tab);
        }

        // init TabAdapter
        if (tabAdapter != null) tabAdapter = null;
        tabAdapter = new HomeTabAdapter(getBaseContext(), tabInfoList);
        tabAdapter.setOnTabSelectedListener(new HomeTabAdapter.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabInfo tabInfo, int position) {
                // A tab click records the position and scrolls the pager to that page with
                // animation.
                selectedPosition = position;
                mViewPager.setCurrentItem(selectedPosition, true);
            }
        });

        if (navigator != null) navigator = null;
        navigator = new CommonNavigator(getBaseContext());
        navigator.setAdapter(tabAdapter);
        navigator.setAdjustMode(false);
        mMagicIndicator.setNavigator(navigator);
        // SHOW_DIVIDER_MIDDLE draws dividers only between tab views, not before the first or after
        // the last.
        navigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        if (pagerAdapter != null) pagerAdapter = null;
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        mViewPager.setOffscreenPageLimit(3);

        int defaultSetToId = 0;
        // Finds the index of the first menu entry whose id equals tabId; for ids 5, 8, 12 and
        // tabId 8 the loop stops with defaultSetToId at 1.
        for (int i = 0; i < menuList.size() && menuList.get(i).getId() != tabId; defaultSetToId = ++i) {
        }
        // When no id matches, the loop leaves defaultSetToId equal to the list size (3 for three
        // tabs), so it falls back to the first tab.
        defaultSetToId = menuList.size() > defaultSetToId ? defaultSetToId : 0;
        // Indicator and pager are set to the same index before being linked, so both start on the
        // same tab.
        navigator.onPageSelected(defaultSetToId);
        mViewPager.setCurrentItem(defaultSetToId);
        MagicIndicatorHelper.bind(mMagicIndicator, mViewPager);
    }


    private void  loadMenuList() {
        requestMenuList();
    }

    private void onArrowBackClick(View view) {
        finish();
    }

    private void initClickListeners() {
        arrowBack.setOnClickListener(view -> onArrowBackClick(view));
    }

    private void initData() {
        // Defaults to 0 when the intent carries no "tabId" extra.
        tabId = getIntent().getIntExtra("tabId", 0);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_more);
        ButterKnife.bind(this);
        loadMenuList();
        initClickListeners();
        initData();
    }

    @Override
    public void onMenuListFailed(String error) {
        toast(error);
    }

    @Override
    public void onMenuListSucceed(List<TabInfo> menuList) {
        setupTabs(menuList);
    }

    @Override
    public void onTagVideoRoomFailed(String error) {
        toast(error);
    }

    @Override
    public void onTagVideoRoomSucceed(List<HomeRoom> rooms) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestMenuList();
    }
}
