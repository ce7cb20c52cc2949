/*
 * Shows the details of one hot topic passed in through the launch intent: a header with its image,
 * title, count and lead text above a two-page pager of zone lists, recommended and latest.
 * onCreate runs findViews, setListeners and bindTopicData in that order, because the listeners and
 * the binding both use the fragments that findViews creates. The radio tabs and the pager keep
 * each other in step, and currentTab records which list a pull-to-refresh reloads. The callback
 * methods near the end stop the refresh spinner and slide the release button aside or back as the
 * list scrolls.
 */
package com.minolin.live.ui.find.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.juxiao.library_ui.widget.AppToolBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minolin.core.find.HotTopicInfo;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.presenter.newfind.HotTopicPresenter;
import com.minolin.live.ui.home.view.CollapsibleTextView;
import com.minolin.live.ui.newfind.fragment.TaoTaoFindZoneListFragment;
import com.minolin.live.ui.newfind.view.NewFindView;
import com.minolin.live.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import com.minolin.framework.util.util.ScreenUtils;

@mvp.RequiresPresenter(HotTopicPresenter.class)
public class HotTopicDetailsActivity extends BaseMvpActivity<NewFindView, HotTopicPresenter>
        implements NewFindView, TaoTaoFindZoneListFragment.ZoneListCallback {

    private ViewPager viewPager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AppBarLayout appBarLayout;
    private RadioGroup tabGroup;
    private RadioButton recommendTab;
    private RadioButton latestTab;
    private RoundedImageView avatarImage;
    private TextView nickText;
    private TextView hotCountText;
    private TextView followText;
    private CollapsibleTextView leadText;
    private ConstraintLayout headerLayout;
    private ImageView vagueAvatarView;
    private AppToolBar toolBar;
    private ImageView releaseButton;

    /**
     * Pages in pager order: index 0 recommended, index 1 latest. The adapter takes its count and
     * items from this list, so with no topic info it stays empty and the pager shows nothing.
     */
    private List fragments;
    private TaoTaoFindZoneListFragment recommendFragment;
    private TaoTaoFindZoneListFragment latestFragment;

    private HotTopicInfo topicInfo;
    private int pageNum = 1;

    // 1 recommended, 2 latest
    private int currentTab = 1;

    /**
     * True while the release button sits at its layout position; the two scroll callbacks flip it,
     * so each slide runs only once per change of state.
     */
    private boolean releaseShown = true;

    /**
     * A pull-to-refresh reloads only the list of the tab now selected.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refreshCurrentList();

    /**
     * position is the child index in tabGroup, 0 recommended and 1 latest. The selected tab gets
     * 16-size bold text and the others get 14-size regular text in a second colour; this only
     * styles the tabs and does not change which button is checked.
     */
    private void updateTabStyle(int position) {
        int childCount = tabGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RadioButton radioButton = (RadioButton) tabGroup.getChildAt(i);

            if (i == position) {
                radioButton.setTextSize(16);
                radioButton.getPaint().setFakeBoldText(true);
                radioButton.setTextColor(getResources().getColor(R.color.color_000000));
            } else {
                radioButton.getPaint().setFakeBoldText(false);
                radioButton.setTextSize(14);

                radioButton.setTextColor(getResources().getColor(R.color.color_black_ff333333));
            }
        }
    }

    private void bindTopicData() {
        // Read under the same key that start() writes. When it is missing, nothing below runs, so
        // the pager never gets an adapter.
        topicInfo = getIntent().getParcelableExtra("HotTopicInfo");
        if (topicInfo != null) {
            ImageLoader.loadAvatar(this, topicInfo.getPic(), avatarImage);
            ImageLoader.loadBlurredImage(this, topicInfo.getPic(), vagueAvatarView);
            nickText.setText(topicInfo.getTitle());
            hotCountText.setText(String.valueOf(topicInfo.getExamine()));
            leadText.setContentText(topicInfo.getLead(), null);

            // The topic is handed to both fragments before the adapter exists, so each page
            // already has it when first created; the add order fixes the page order.
            recommendFragment.setTopicInfo(topicInfo);
            fragments.add(recommendFragment);
            latestFragment.setTopicInfo(topicInfo);
            fragments.add(latestFragment);
            // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either list.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(new HotTopicPagerAdapter(getSupportFragmentManager()));
            // Index 0 matches the pager's first page, which the adapter shows first.
            updateTabStyle(0);
        }
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        tabGroup = (RadioGroup) findViewById(R.id.rg_zone_tab);
        recommendTab = (RadioButton) findViewById(R.id.rb_tab_recommend);
        latestTab = (RadioButton) findViewById(R.id.rb_tab_latest);
        avatarImage = (RoundedImageView) findViewById(R.id.avatar);
        leadText = (CollapsibleTextView) findViewById(R.id.colltext);
        headerLayout = (ConstraintLayout) findViewById(R.id.layout);
        toolBar = (AppToolBar) findViewById(R.id.apptoolbar);
        nickText = (TextView) findViewById(R.id.tv_nick);
        hotCountText = (TextView) findViewById(R.id.tv_hot);
        followText = (TextView) findViewById(R.id.tv_follow);
        vagueAvatarView = (ImageView) findViewById(R.id.iv_avatar_vague);
        releaseButton = (ImageView) findViewById(R.id.iv_square_release);

        // The fragments are built here so setListeners and bindTopicData can wire them. The page
        // sizes 1 and 2 are the same values instantiateItem gives as position + 1 when it swaps in
        // another instance.
        fragments = new ArrayList();
        recommendFragment = new TaoTaoFindZoneListFragment();
        recommendFragment.setPageSize(1);
        recommendFragment.setListMode(2);
        latestFragment = new TaoTaoFindZoneListFragment();
        latestFragment.setPageSize(2);
        latestFragment.setListMode(2);

        leadText.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Asks the current tab's fragment for page 1 with the topic id and currentTab (1 or 2);
     * without topic info it does nothing and the spinner is not stopped here.
     */
    private void refreshCurrentList() {
        if (topicInfo != null) {
            if (currentTab == 1) {
                recommendFragment.loadTopicDetails(
                        1, topicInfo.getId(), currentTab);
            } else if (currentTab == 2) {
                latestFragment.loadTopicDetails(
                        1, topicInfo.getId(), currentTab);
            }
        }
    }

    /**
     * The header fades in a straight line as the bar collapses: with a total scroll range of 300
     * and an offset of -150, alpha is (300 - 150) / 300 = 0.5. At full collapse the first branch
     * is skipped, so alpha keeps its last value. With a range of 0 the test absOffset < 0 never
     * holds, so the division by zero is never reached.
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int absOffset = Math.abs(verticalOffset);
        if (absOffset < appBarLayout.getTotalScrollRange() / 1f) {
            appBarLayout.getTotalScrollRange();
            appBarLayout.getTotalScrollRange();
            float alpha = (appBarLayout.getTotalScrollRange() / 1f - absOffset)
                    / (appBarLayout.getTotalScrollRange() / 1f);
            headerLayout.setAlpha(alpha);
        } else if (absOffset > appBarLayout.getTotalScrollRange() / 2) {
            appBarLayout.getTotalScrollRange();
            appBarLayout.getTotalScrollRange();
        }
        // Refresh is allowed only when the bar is fully expanded or within 1 px of it (offset 0 or
        // -1), so a pull counts as a refresh only with the header open.
        if (verticalOffset >= -1) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Jumps to the page without a smooth scroll. The page index is always one less than the
     * currentTab value set here.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_tab_latest:
                viewPager.setCurrentItem(1, false);
                updateTabStyle(1);
                currentTab = 2;
                break;
            case R.id.rb_tab_recommend:
                viewPager.setCurrentItem(0, false);
                updateTabStyle(0);
                currentTab = 1;
                break;
        }
    }

    private void onBackClicked() {
        finish();
    }

    private void setListeners() {

        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        recommendFragment.setCallback(this);
        latestFragment.setCallback(this);

        appBarLayout.addOnOffsetChangedListener((appBarLayout, i) -> onOffsetChanged(appBarLayout, i));

        tabGroup.setOnCheckedChangeListener((radioGroup, i) -> onTabChecked(radioGroup, i));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);

                if (position == 0) {
                    currentTab = 1;
                } else if (position == 1) {
                    currentTab = 2;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        toolBar.setOnLeftImgBtnClickListener(() -> onBackClicked());
        releaseButton.setOnClickListener(v -> {
        });
    }

    /**
     * Puts the topic under the "HotTopicInfo" key that bindTopicData reads back.
     */
    public static void start(Context context, HotTopicInfo info) {
        Intent i = new Intent(context, HotTopicDetailsActivity.class);
        Bundle args = new Bundle();

        args.putParcelable("HotTopicInfo", info);
        i.putExtras(args);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hottopic_details);
        // findViews must come first, because setListeners and bindTopicData use the views and
        // fragments it assigns.
        findViews();
        setListeners();

        bindTopicData();
    }

    @Override
    public void stopRefresh() {
    }

    @Override
    public void setRefreshEnabled(boolean state) {
    }

    @Override
    public void stopLoading() {
        // Ends the spinner started by pull-to-refresh; refreshList below does the same.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void refreshList() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setLoadingState(boolean loadLocation) {
    }

    @Override
    public void onReachTop() {
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void showFriendList(List list) {
    }

    /**
     * When the list goes idle, the button slides right until only half its width is left on
     * screen. The shift is screenWidth - x - width/2: with a width of 1080, x 900 and a button 120
     * wide, it moves 120 px, its left edge lands at 1020 and 60 px stay visible.
     */
    @Override
    public void onScrollIdle() {
        View view = releaseButton;
        if (view == null || !releaseShown) {
            return;
        }
        releaseShown = false;
        int right = (view.getWidth() / 2);
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(releaseButton, "translationX", new float[]{0.0F,
                ScreenUtils.getScreenWidth(this) - releaseButton.getX() - right});
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(releaseButton, "translationY", new float[]{0.0F, 0.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(oa1, oa2);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Reverses the hide over 800 ms, starting from the offset onScrollIdle reached. getLeft
     * ignores translation, so the start value matches where the hide ended.
     */
    @Override
    public void onScrollDragging() {
        View view = releaseButton;
        if (view == null || releaseShown) {
            return;
        }
        releaseShown = true;
        int right = (view.getWidth() / 2);
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(releaseButton, "translationX", new float[]{ScreenUtils.getScreenWidth(
                this) - releaseButton.getLeft() - right, 0.0F});
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(releaseButton, "translationY", new float[]{0.0F, 0.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(oa1, oa2);
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    public class HotTopicPagerAdapter extends FragmentStatePagerAdapter {

        public HotTopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        /**
         * When the fragment that comes back is not the list entry, for example a page the pager
         * restored, it is set up like the originals (page size position + 1, mode 2, topic,
         * callback). It then replaces the list entry and the matching field, so refresh and
         * callbacks reach the page actually shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TaoTaoFindZoneListFragment fragment =
                    (TaoTaoFindZoneListFragment) super.instantiateItem(container, position);
            if (fragment != fragments.get(position)) {
                fragment.setPageSize(position + 1);
                fragment.setListMode(2);
                fragment.setTopicInfo(topicInfo);
                fragment.setCallback(HotTopicDetailsActivity.this);
                fragments.set(position, fragment);
                if (position == 0) {
                    recommendFragment = fragment;
                } else {
                    latestFragment = fragment;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
