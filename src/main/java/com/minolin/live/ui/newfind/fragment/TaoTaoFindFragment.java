/*
 * Hosts a find screen whose three tabs (a RadioGroup kept in step with a ViewPager of three
 * TaoTaoFindZoneListFragment pages) share one collapsing header and one swipe-to-refresh control.
 * initData asks the presenter for zone data, and the result comes back through showZoneSquare,
 * which fills a hot-topic list trimmed to three rows. A pull to refresh repeats that request and
 * reloads page 1 of the visible tab's list; refreshList or showEmpty then stops the spinner.
 * Scroll callbacks slide the release button sideways. onFindViews must run before onSetListener
 * and initData, since both use the child fragments it creates.
 */
package com.minolin.live.ui.newfind.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.minolin.framework.util.util.ScreenUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.minolin.core.auth.AccountInfo;
import com.minolin.core.auth.IAuthClient;
import com.minolin.core.find.HotTopicInfo;
import com.minolin.core.find.TopicsBean;
import com.minolin.core.find.family.bean.ZoneSquareInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.util.util.AccountUtils;
import mvp.RequiresPresenter;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.presenter.newfind.TaoTaoFindPresenter;
import com.minolin.live.ui.find.activity.ConfessionActivity;
import com.minolin.live.ui.find.activity.HotTopicActivity;
import com.minolin.live.ui.find.activity.HotTopicDetailsActivity;
import com.minolin.live.ui.find.activity.ZoneReleaseNewsActivity;
import com.minolin.live.ui.me.user.view.MyListView;
import com.minolin.live.ui.newfind.adapter.TopicAdapter;
import com.minolin.live.ui.newfind.view.ZoneSquareView;
import com.minolin.live.utils.FindNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ZoneSquareView to receive presenter results and ZoneListCallback so each child list
 * fragment, registered in onSetListener, can call back into this fragment.
 */
@RequiresPresenter(TaoTaoFindPresenter.class)
public class TaoTaoFindFragment extends BaseMvpFragment<ZoneSquareView, TaoTaoFindPresenter> implements ZoneSquareView, TaoTaoFindZoneListFragment.ZoneListCallback {
    @BindView(R.id.radioButton_1)
    RadioButton radioButton1;
    @BindView(R.id.radioButton_2)
    RadioButton radioButton2;
    @BindView(R.id.radioButton_3)
    RadioButton radioButton3;
    @BindView(R.id.my_listView)
    MyListView myListView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.iv_gaobai_find)
    ImageView ivGaoBaiFind;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * updateTabStyle and onPageSelected address children by index, so every direct child must be a
     * RadioButton, in the same order as the pages.
     */
    @BindView(R.id.rg_select)
    RadioGroup radioGroup;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Page order is fixed: index 0 recommended, 1 latest, 2 attention; TabPagerAdapter serves
     * pages straight from this list.
     */
    private List<TaoTaoFindZoneListFragment> zoneFragments;
    private TaoTaoFindZoneListFragment recommendFragment;
    private TaoTaoFindZoneListFragment latestFragment;
    private TaoTaoFindZoneListFragment attentionFragment;
    private TabPagerAdapter pagerAdapter;
    private TopicAdapter hotTopicAdapter;

    private int page = 1;
    private int pageSize = 10;
    @BindView(R.id.tv_find_all_topic)
    TextView tvSee;
    @BindView(R.id.iv_square_release)
    ImageView ivRelease;
    // 1 推荐, 2 最新, 3 关注
    private int currentTab = 1;

    /**
     * Starts true, so the first onScrollIdle call is the one that animates; the two scroll
     * callbacks flip it back and forth.
     */
    private boolean releaseButtonHidden = true;

    /**
     * checkPosition is a child index (0–2), one less than the 1–3 value kept in currentTab; the
     * checked child gets 16sp bold black text, every other child 14sp regular dark grey.
     */
    private void updateTabStyle(int checkPosition) {//更改tab样式
        int childCount = radioGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            if (i == checkPosition) {
                radioButton.setTextSize(16f);
                radioButton.getPaint().setFakeBoldText(true);
                radioButton.setTextColor(getResources().getColor(R.color.color_000000));
            } else {
                radioButton.getPaint().setFakeBoldText(false);//不显示粗体
                radioButton.setTextSize(14f);
                radioButton.setTextColor(getResources().getColor(R.color.color_black_ff333333));
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // A limit of 3 is more than the two neighbours three pages can have, so all pages stay
        // alive and switching tabs never recreates them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        // Styles child 0 to match the initial currentTab of 1, without firing the check listener.
        updateTabStyle(0);

        // Loads page 1 for the current tab through the presenter; the reply arrives in
        // showZoneSquare.
        requestZoneList(1, currentTab);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_find_taotao;
    }

    @Override
    public void initiate() {

    }

    @Override
    public void onFindViews() {
        zoneFragments = new ArrayList<>();

        recommendFragment = new TaoTaoFindZoneListFragment();
        // Each child receives its tab number (1, 2 or 3) through setPageSize, the same number
        // later passed as the type to its loadZoneList.
        recommendFragment.setPageSize(1);
        recommendFragment.setListMode(1);
        recommendFragment.setPage(1);

        latestFragment = new TaoTaoFindZoneListFragment();
        latestFragment.setPageSize(2);
        latestFragment.setListMode(1);
        latestFragment.setPage(1);

        attentionFragment = new TaoTaoFindZoneListFragment();
        attentionFragment.setPageSize(3);
        attentionFragment.setListMode(1);
        attentionFragment.setPage(1);

        zoneFragments.add(recommendFragment);
        zoneFragments.add(latestFragment);
        zoneFragments.add(attentionFragment);
    }

    @Override
    public void onSetListener() {
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        recommendFragment.setCallback(this);
        latestFragment.setCallback(this);
        attentionFragment.setCallback(this);
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffset(appBarLayout, verticalOffset));
        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> onTabChecked(radioGroup, checkedId));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking the button fires onTabChecked, which calls setCurrentItem on the page
                // already shown, so a swipe and a tap end in the same state without looping.
                RadioButton button = (RadioButton) radioGroup.getChildAt(position);
                button.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        tvSee.setOnClickListener(view -> openHotTopicList(view));
        ivGaoBaiFind.setOnClickListener(view -> openConfession(view));
    }

    @CoreClientBinding(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo info) {
        // The login event can arrive before onFindViews has built the children, hence the null
        // checks; once they exist, all three lists reload from page 1 with types 1, 2 and 3.
        if (recommendFragment != null && latestFragment != null && attentionFragment != null) {
            recommendFragment.loadZoneList(1, 1);
            latestFragment.loadZoneList(1, 2);
            attentionFragment.loadZoneList(1, 3);
        }
    }

    /**
     * One handler for five header images; the release image opens the post screen, and the others
     * go through FindNavigator with the host activity.
     */
    @OnClick({R.id.iv_zhouxing_find, R.id.iv_huodong_find, R.id.iv_gonghui_find, R.id.iv_array, R.id.iv_square_release})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_square_release:
                Intent intent = new Intent(getContext(), ZoneReleaseNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_zhouxing_find:
                FindNavigator.openWeeklyStar(activity);
                break;
            case R.id.iv_gonghui_find:
                FindNavigator.openGuild(activity);
                break;

            case R.id.iv_huodong_find:
                FindNavigator.openEvents(activity);
                break;
            case R.id.iv_array:
                FindNavigator.openArray(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Maps each radio id to a page index and to currentTab (index + 1); the page jumps without
     * smooth scrolling, and any other id changes nothing.
     */
    private void onTabChecked(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_tab_recommend:
                viewPager.setCurrentItem(0, false);
                updateTabStyle(0);
                currentTab = 1;
                break;

            case R.id.rb_tab_latest:
                viewPager.setCurrentItem(1, false);
                updateTabStyle(1);
                currentTab = 2;
                break;

            case R.id.rb_tab_attention:
                viewPager.setCurrentItem(2, false);
                updateTabStyle(2);
                currentTab = 3;
                break;
        }
    }

    private void onAppBarOffset(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 (expanded) down to minus the total scroll range, so its
        // absolute value is the distance collapsed.
        int offset = Math.abs(verticalOffset);
        int color = getResources().getColor(R.color.gray_fafafa);
        // The ratio is the collapsed fraction; with a range of 200 and an offset of 50 it is 0.25,
        // giving white at a quarter of gray_fafafa's alpha (63 if that color is opaque).
        int newColor = blendColor(color, Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange());
        radioGroup.setBackgroundColor(newColor);

        // 按滚动距离渐隐头部布局
        if (offset < (appBarLayout.getTotalScrollRange() / 1.0f)) {
            // Alpha falls linearly from 1 to 0: with a range of 200 and an offset of 50, (200 -
            // 50) / 200 = 0.75. When offset equals the range, neither branch runs and the layout
            // keeps its last alpha.
            float floatAlpha = ((float) appBarLayout.getTotalScrollRange() / 1.0f - offset) * 1.0f / ((float) appBarLayout.getTotalScrollRange() / 1.0f);
            layout.setAlpha(floatAlpha);
        } else if (offset > (appBarLayout.getTotalScrollRange() / 1.0f)) {
            int alpha100Top = appBarLayout.getTotalScrollRange() / 2;
            int alpha0Bottom = appBarLayout.getTotalScrollRange() / 2;
        }
        //下拉刷新
        if (verticalOffset >= -1) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Set when the fragment is constructed, so it exists by the time onSetListener registers it.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refreshZoneList();

    /**
     * Repeats the presenter request for the hot topics and reloads page 1 of only the visible tab;
     * the other tabs keep their data until selected and refreshed.
     */
    private void refreshZoneList() {
        requestZoneList(1, currentTab);
        if (currentTab == 1) {
            recommendFragment.loadZoneList(1, 1);
        } else if (currentTab == 2) {
            latestFragment.loadZoneList(1, 2);
        } else if (currentTab == 3) {
            attentionFragment.loadZoneList(1, 3);
        }
    }

    private void openHotTopicList(View v) {
        HotTopicActivity.start(activity, 1);
    }

    private void openConfession(View view) {
        ConfessionActivity.start(activity);
    }

    private void requestZoneList(int page, int type) {
        getPresenter().getZoneList(page, type);
    }

    /**
     * Copies at most the first three topics; a new adapter is built on every call, and the click
     * listener captures this trimmed list, so positions index into it rather than into the full
     * input.
     */
    private void showHotTopics(List<TopicsBean> ZouXingTopics) {
        List<TopicsBean> list = new ArrayList<>();

        //去除数据，只显示3个
        if (ZouXingTopics.size() > 3) {
            for (int i = 0; i < 3; i++) {
                list.add(ZouXingTopics.get(i));
            }
        } else {
            list.addAll(ZouXingTopics);
        }

        hotTopicAdapter = new TopicAdapter(list, activity);
        myListView.setAdapter(hotTopicAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds a HotTopicInfo field by field from the clicked TopicsBean, converting
                // createTime through AccountUtils.toLong, and opens the detail screen with it.
                HotTopicInfo hotTopicInfo = new HotTopicInfo();
                hotTopicInfo.setId(list.get(position).getId());
                hotTopicInfo.setTitle(list.get(position).getTitle());
                hotTopicInfo.setRedTicket(list.get(position).getRedTicket());
                hotTopicInfo.setRedOption(list.get(position).getRedOption());
                hotTopicInfo.setRedDesc(list.get(position).getRedDesc());
                hotTopicInfo.setPk(list.get(position).getPk());
                hotTopicInfo.setPic(list.get(position).getPic());
                hotTopicInfo.setMomentsNum(list.get(position).getMomentsNum());
                hotTopicInfo.setLead(list.get(position).getLead());
                hotTopicInfo.setExamine(list.get(position).getExamine());
                hotTopicInfo.setCreateTime(AccountUtils.toLong(list.get(position).getCreateTime()));
                hotTopicInfo.setBlueTicket(list.get(position).getBlueTicket());
                hotTopicInfo.setBlueOption(list.get(position).getBlueOption());
                hotTopicInfo.setBlueDesc(list.get(position).getBlueDesc());
                HotTopicDetailsActivity.start(activity, hotTopicInfo);
            }
        });
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onReachTop() {

    }

    @Override
    public void showZoneSquare(ZoneSquareInfo info) {
        // A null or empty topic list is ignored, so the rows from an earlier load stay on screen.
        if (info.getTopics() != null && info.getTopics().size() > 0) {
            showHotTopics(info.getTopics());
        }
    }

    @Override
    public void onScrollIdle() {
        // Returns early when the view is not bound.
        if (ivRelease == null) return;
        // The flag makes repeated calls a no-op until onScrollDragging runs; it starts true, so
        // the first call animates.
        if (releaseButtonHidden) {
            releaseButtonHidden = false;
            // The target translationX puts the button's left edge half a button-width from the
            // screen's right edge: with a 1080 screen, x of 900 and width 120, dx is 60 and the
            // translation is 120, leaving half the button visible.
            int dx = ivRelease.getWidth() / 2;
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(ivRelease, "translationX",
                    new float[]{0, ScreenUtils.getScreenWidth(activity) - ivRelease.getX() - dx});
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(ivRelease, "translationY",
                    new float[]{0, 0});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorX, animatorY);
            // Slides out over 500 ms; the Y animator runs 0 to 0, so the motion is purely
            // horizontal.
            animatorSet.setDuration(500);
            animatorSet.start();
        }
    }

    @Override
    public void onScrollDragging() {
        // Returns early when the view is not bound.
        if (ivRelease == null) return;
        // Returns the button to translation 0, again gated by the flag so calls alternate with
        // onScrollIdle.
        if (!releaseButtonHidden) {
            releaseButtonHidden = true;
            int dx = ivRelease.getWidth() / 2;
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(ivRelease, "translationX",
                    new float[]{ScreenUtils.getScreenWidth(activity) - ivRelease.getX() - dx, 0});
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(ivRelease, "translationY",
                    new float[]{0, 0});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorX, animatorY);
            // Slides back over 800 ms, ending at translation 0 on both axes.
            animatorSet.setDuration(800);
            animatorSet.start();
        }
    }

    @Override
    public void refreshList() {
        // Stops the refresh spinner started by a pull.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        // An empty result also stops the spinner, so a refresh with no data does not leave it
        // spinning.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only the alpha of from is used, scaled by ratio, on pure white; from's RGB is dropped. A
     * ratio of 0 gives fully transparent white, and 1 gives white at from's own alpha.
     */
    public int blendColor(int from, float ratio) {
        int newR = (int) (Color.alpha(from) * ratio);
        return Color.argb(newR, 255, 255, 255);
    }

    /**
     * Serves the same three instances from zoneFragments rather than creating new ones; getItem
     * runs only when the fragment manager does not already hold a page.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return zoneFragments.get(position);
        }

        @Override
        public int getCount() {
            return zoneFragments.size();
        }
    }

}
