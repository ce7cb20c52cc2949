/*
 * Loads the home tab list through the presenter and builds one HomeLiveStreamFragment per tab,
 * shown in a ViewPager with a MagicIndicator strip. Loading starts on lazy load, on either refresh
 * callback, and on resume while no pages exist. The presenter's success callback passes the list
 * to bindTabs and its failure callback passes null. bindTabs rebuilds the pages, the tab adapter
 * and the navigator, then tries to reselect the previously chosen tab by name. The tab-click and
 * page-change listeners both write currentIndex and currentTabName, which the next rebuild reads.
 */
package com.minolin.live.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minolin.core.home.TabInfo;
import mvp.RequiresPresenter;
import com.minolin.live.R;
import com.minolin.live.base.adapter.TabFragmentAdapter;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.presenter.home.HomeLiveStreamMainPresenter;
import com.minolin.live.presenter.home.HomeLiveStreamMainView;
import com.minolin.live.ui.home.adpater.HomeTabAdapter;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(HomeLiveStreamMainPresenter.class)
public class HomeLiveStreamMainFragment extends BaseMvpFragment<HomeLiveStreamMainView, HomeLiveStreamMainPresenter> implements HomeLiveStreamMainView, SwipeRefreshLayout.OnRefreshListener, OnRefreshListener {

    @BindView(R.id.home_yu_chat_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.vp_home_content)
    ViewPager mViewPager;
    @BindView(R.id.srl_home_refresh)
    SmartRefreshLayout mSwipeRefreshLayout;


    private TabFragmentAdapter pagerAdapter;
    private HomeTabAdapter tabAdapter;
    private CommonNavigator navigator;
    private List<Fragment> fragments = new ArrayList<>();
    private List<TabInfo> tabs = new ArrayList<>();
    private int currentIndex = 0;
    private String currentTabName = "";


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_home_live_stream_main;
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {
        // The listener is registered but refresh and load-more are switched off, so this layout
        // does not start either gesture itself.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setEnableRefresh(false);
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    public void initiate() {

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();

        loadTabs();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        loadTabs();
    }

    private void loadTabs() {
        getMvpPresenter().getLiveStreamTagList();
    }


    private void bindTabs(List<TabInfo> tabList) {

        for (Fragment item : fragments) {

        }
        System.gc();

        // A null list (the failure path) keeps the current tabs but still stops the refresh below.
        if (tabList != null) {
            // 初始化Tabs
            fragments.clear();
            tabs.clear();
            for (TabInfo tabInfo : tabList) {

                // 初始化ViewPager 的Fragment
                HomeLiveStreamFragment fragment = new HomeLiveStreamFragment();
                Bundle bundle = new Bundle();
                // The tab's id becomes the child's "tabId" argument; HomeLiveStreamFragment reads
                // it in loadRooms, and "1" switches it to the menu list.
                bundle.putString("tabId", String.valueOf(tabInfo.getId()));
                fragment.setArguments(bundle);
                fragments.add(fragment);
                tabs.add(tabInfo);
            }
            if (tabAdapter != null) {
                tabAdapter = null;
            }
            // The tab adapter gets tabList, while the pager gets fragments built in the same
            // order, so tab i maps to page i.
            tabAdapter = new HomeTabAdapter(mContext, tabList);
            tabAdapter.setOnTabSelectedListener(new HomeTabAdapter.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabInfo model, int position) {
                    // A tab click records the selection and scrolls the pager smoothly; the
                    // page-change listener below then records the same position again.
                    currentIndex = position;
                    currentTabName = model.getName();
                    mViewPager.setCurrentItem(currentIndex, true);
                }
            });
            if (navigator != null) {
                navigator = null;
            }
            navigator = new CommonNavigator(mContext);
            navigator.setAdapter(tabAdapter);
            navigator.setAdjustMode(false);
            mMagicIndicator.setNavigator(navigator);
            navigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            if (pagerAdapter != null) {
                pagerAdapter = null;
            }
            pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), fragments);
            mViewPager.setAdapter(pagerAdapter);
            // The limit equals the page count, so once a tab's fragment is created it stays alive
            // as long as this pager keeps it.
            mViewPager.setOffscreenPageLimit(fragments.size());
            // Old listeners are cleared before the indicator is bound and the name listener is
            // added, so repeated bindTabs calls do not stack listeners.
            mViewPager.clearOnPageChangeListeners();
            MagicIndicatorHelper.bind(mMagicIndicator, mViewPager);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    currentIndex = position;
                    // Reads the name from tabs, which has the same order as the pages.
                    currentTabName = tabs.get(position).getName();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The new adapter starts on page 0, so a remembered index of 0 needs no move. Matching
            // by name follows the tab if the server reorders the list; for example, a tab
            // remembered at index 2 that now comes second is reselected at 1. If no tab has that
            // name, page 0 stays selected.
            if (!TextUtils.isEmpty(currentTabName) && currentIndex > 0) {
                //恢复上一次选择项
                for (TabInfo model : tabs) {
                    if (!TextUtils.isEmpty(model.getName())) {
                        if (model.getName().equals(currentTabName)) {

                            mViewPager.setCurrentItem(tabs.indexOf(model));
                            break;
                        }
                    }
                }
            }

        }
        // Runs on success and failure alike, so the refresh indicator always stops.
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
    }

    @Override
    public void callbackRecommendTagList(List<TabInfo> tabInfos) {
        bindTabs(tabInfos);
    }

    @Override
    public void callbackRecommendTagListFail(String desc) {
        bindTabs(null);
    }


    @Override
    public void onRefresh() {
        loadTabs();
    }


    @Override
    public void onResume() {
        super.onResume();
        // An empty page list, for example after a failed first load, makes every resume request
        // the tabs again.
        if (fragments.size() == 0) {
            loadTabs();
        }
    }

}
