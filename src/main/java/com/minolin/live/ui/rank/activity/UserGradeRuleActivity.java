/*
 * Shows gold and charm grade rules as two pages with a tab strip, plus a back arrow and a share
 * button. onCreate binds the views, then builds two GradeRuleFragment pages and two tab titles in
 * matching order and wires the indicator to the pager. A tap on a tab goes through onTabSelected
 * to the pager. The share button opens a ShareDialog and the back arrow finishes the activity;
 * both listeners are set in code after the views are bound.
 */
package com.minolin.live.ui.rank.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minolin.core.home.TabInfo;
import com.minolin.live.R;
import com.minolin.live.base.adapter.TabFragmentAdapter;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.anim.transformer.PageTransformer;
import com.minolin.live.ui.home.adpater.TabTitleAdapter;
import com.minolin.live.ui.rank.fragment.GradeRuleFragment;
import com.minolin.live.ui.widget.dialog.ShareDialog;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

public class UserGradeRuleActivity extends BaseActivity implements TabTitleAdapter.OnTabChangeListener
        , ShareDialog.OnShareListener {

    private TabFragmentAdapter pagerAdapter;
    List<Fragment> fragments;

    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.share)
    ImageView share;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Opens a new ShareDialog on every tap.
     */
    private void onShareClick(View view) {
        new ShareDialog(this).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_grade_rule);
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    private void initViews() {
        // These lookups use the same ids as the binding, so the fields end up holding the same
        // views.
        mViewPager=findViewById(R.id.viewPager);
        mIndicator=findViewById(R.id.indicator);
        fragments = new ArrayList<>();
        // The flags, false and then true, line up with the tab titles below, gold and then charm.
        fragments.add(GradeRuleFragment.newInstance(false));
        fragments.add(GradeRuleFragment.newInstance(true));

        List<TabInfo> tabs = new ArrayList<>();
        tabs.add(new TabInfo(1, getString(R.string.gold_grade)));
        tabs.add(new TabInfo(2, getString(R.string.charm_grade)));

        TabTitleAdapter tabTitleAdapter = new TabTitleAdapter(this, tabs, 0);
        // Taps on a title reach onTabSelected through this listener.
        tabTitleAdapter.setOnTabChangeListener(this);
        tabTitleAdapter.setTitleGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(tabTitleAdapter);
        mIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers appear only between the two titles.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);


        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
        // The transformer runs during swipes; true reverses the order in which the pages are
        // drawn.
        mViewPager.setPageTransformer(true, new PageTransformer());
        MagicIndicatorHelper.bind(mIndicator, mViewPager);
    }

    /**
     * Needs arrowBack and share from the binding, so it runs after bind and initViews.
     */
    private void initListeners() {
        arrowBack.setOnClickListener(v -> onBackClick(v));
        share.setOnClickListener(v -> onShareClick(v));
    }

    @Override
    public void onTabSelected(int index) {
        mViewPager.setCurrentItem(index);
    }


}
