/*
 * Shows three ranking pages for a user in a ViewPager with a tab strip above it. start puts the
 * user id and the queried user id into extras. initTabs reads them back and builds three
 * RankingItemFragment pages, whose second argument is 1, 2 and 3, with three matching tab titles.
 * It then binds the indicator and the pager so that swiping moves the indicator. A tap on a tab
 * reaches onTabSelected, which moves the pager to that index.
 */
package com.minolin.live.ui.rank.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minolin.core.home.TabInfo;
import com.minolin.live.R;
import com.minolin.live.base.adapter.TabFragmentAdapter;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.rank.adapter.RankTabAdapter;
import com.minolin.live.ui.rank.fragment.RankingItemFragment;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BaseActivity implements RankTabAdapter.OnTabSelectListener{

    private TabFragmentAdapter pagerAdapter;
    List<Fragment> fragments;

    @BindView(R.id.arrow_back)
    ImageView mArrowBackIv;
    @BindView(R.id.bg_rl)
    RelativeLayout mBgRl;
    @BindView(R.id.title_bg_rl)
    RelativeLayout mTitleBgRl;
    @BindView(R.id.title_name_tv)
    TextView mTitleNameTv;
    @BindView(R.id.ranking_content_empty_ll)
    LinearLayout mContentEmptyLl;

    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Uses the UID and QUERY_UID keys that initTabs reads back.
     */
    public static void start(Context context, String uid, String queryUid) {
        Intent intent = new Intent(context, RankingListActivity.class);
        Bundle data = new Bundle();
        data.putString(UID, uid);
        data.putString(QUERY_UID, queryUid);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    public static final String UID = "uid";
    public static final String QUERY_UID = "queryUid";

    /**
     * Relies on the fields filled by ButterKnife.bind, so onCreate calls it after binding.
     */
    private void initTabs() {
        // The title text is set to white and the empty-state layout is hidden before the pages are
        // added.
        mTitleNameTv.setTextColor(getResources().getColor(R.color.color_white));
        mContentEmptyLl.setVisibility(View.GONE);
        fragments = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        String uid=bundle.getString(UID);
        String queryUid=bundle.getString(QUERY_UID);

        // Fragments and tabs are matched by list position: tab index i selects fragments.get(i),
        // so both lists must keep the same order and length.
        fragments.add(RankingItemFragment.newInstance(1,1,uid,queryUid));
        fragments.add(RankingItemFragment.newInstance(1,2,uid,queryUid));
        fragments.add(RankingItemFragment.newInstance(1,3,uid,queryUid));

        List<TabInfo> tabs = new ArrayList<>();
        tabs.add(new TabInfo(1, "日榜"));
        tabs.add(new TabInfo(2, "周榜"));
        tabs.add(new TabInfo(2, "总榜"));

        RankTabAdapter rankTabAdapter = new RankTabAdapter(this, tabs);
        rankTabAdapter.setOnTabSelectListener(this);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(rankTabAdapter);
        mIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers appear only between titles, not at the ends.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);


        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps up to two pages on each side of the current page, so all three pages
        // stay alive whichever one is shown.
        mViewPager.setOffscreenPageLimit(2);
        // Feeds the pager's scroll callbacks to the indicator; tab taps travel the other way
        // through onTabSelected.
        MagicIndicatorHelper.bind(mIndicator, mViewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rank);
        ButterKnife.bind(this);
        initTabs();
        initData();
    }

    private void initData() {

    }

    @Override
    public void onTabSelected(int index) {
        mViewPager.setCurrentItem(index);
    }

    @OnClick
    void onClickBack(View view) {
        finish();
    }
}
