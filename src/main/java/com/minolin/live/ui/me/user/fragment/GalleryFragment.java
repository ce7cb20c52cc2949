/*
 * Hosts a user's profile collection: a six-tab indicator bound to a ViewPager2 whose pages are the
 * badge, title, certificate, ride, headwear and gift-wall fragments, all built for the same uid.
 * initView finds the views and fills titles and pages in matching order. It wires tab taps to the
 * pager and pager scrolls back to the indicator. On each page change it shows either the medal
 * summary, the mall button or neither. loadData fetches the user's medal summary into the header.
 * setLevel stores a level, restyles the header background and tabs, and forwards the level to the
 * four pages kept in fields.
 */
package com.minolin.live.ui.me.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.coorchice.library.SuperTextView;
import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.user.MedalModel;
import com.minolin.core.user.bean.UserMedalInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.home.adpater.HighlightTabAdapter;
import com.minolin.live.ui.me.user.activity.MallActivity;
import com.minolin.live.ui.me.user.activity.NewBadgeActivity;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minolin.live.utils.ImageLoader;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends BaseFragment implements View.OnClickListener, HighlightTabAdapter.TabClickListener {
    /**
     * 用户ID
     */
    private long uid;

    private MagicIndicator tabIndicator;
    private SuperTextView mallButton;
    /**
     * 勋章信息区域
     */
    private View badgeInfoLayout;
    private ImageView badgeLevelIcon;
    private TextView badgeLevelText;
    private TextView pointText;
    private TextView rankText;
    private TextView badgeButton;

    /**
     * ViewPager2
     */
    private ViewPager2 viewPager;
    /**
     * Built over this fragment, so the pages live in its child fragment manager; onDestroy clears
     * its saved states and sets it to null.
     */
    private FragmentStateAdapter pagerAdapter;

    /**
     * 内容Fragment
     */
    private RideFragment rideFragment;
    /**
     * The badge, ride, headwear and gift-wall pages are kept in fields because setLevel forwards
     * the level to them. The title and certificate pages are created inline and never receive it.
     */
    private BadgeFragment badgeFragment;
    private HeadwearFragment headwearFragment;
    private GiftWallFragment giftWallFragment;

    /**
     * 标签页
     */
    private List fragments = new ArrayList();

    /**
     * Tab 标题
     */
    private final List titles = new ArrayList();

    /**
     * Draws the tab titles; tab clicks come back through onTabClick, and setLevel toggles its
     * gradient.
     */
    private HighlightTabAdapter tabAdapter;

    /**
     * 当前段位等级，通过 setLevel() 注入，同步透传给子页面。
     */
    private int level = 0;

    // ViewPager2页面切换回调中会动态变化
    private int currentPage;

    public static GalleryFragment newInstance(long userId) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putLong("uid", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Without arguments uid stays 0, and every page, the summary request and the badge screen
        // use 0.
        if (getArguments() != null) {
            uid = getArguments().getLong("uid");
        }

        tabIndicator = rootView.findViewById(R.id.tab_indicator);
        mallButton = rootView.findViewById(R.id.btn_mall);
        badgeInfoLayout = rootView.findViewById(R.id.ll_badge_info);
        badgeLevelIcon = rootView.findViewById(R.id.iv_badge_lv);
        badgeLevelText = rootView.findViewById(R.id.tv_badge_lv);
        pointText = rootView.findViewById(R.id.tv_point);
        rankText = rootView.findViewById(R.id.tv_rank);
        badgeButton = rootView.findViewById(R.id.btn_badge);

        viewPager = rootView.findViewById(R.id.vp_content);

        // 初始化Tab标题
        titles.add(getString(R.string.badge));
        // Titles are added in the same order as the pages below; a tab index is used directly as
        // the pager position.
        titles.add(getString(R.string.title));
        titles.add(getString(R.string.certificate));
        titles.add(getString(R.string.car));
        titles.add(getString(R.string.headwear));
        titles.add(getString(R.string.gift));

        // 初始化Tab
        tabAdapter = new HighlightTabAdapter(context, titles, 14, false, true);
        // Tab clicks arrive in onTabClick, which moves the pager to the same index.
        tabAdapter.setOnTabClickListener(this);
        // The tab mode depends on whether the app language equals Constants.LANG_AR.
        boolean isRtl = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR);
        tabAdapter.setMode(isRtl ? 3 : 2);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setReselectWhenLayout(false);
        commonNavigator.setAdapter(tabAdapter);
        tabIndicator.setNavigator(commonNavigator);
        // Dividers are drawn only between tabs, not before the first or after the last.
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // 初始化ViewPager
        badgeFragment = BadgeFragment.newInstance(uid);
        rideFragment = RideFragment.newInstance(uid);
        headwearFragment = HeadwearFragment.newInstance(uid);
        giftWallFragment = GiftWallFragment.newInstance(uid);

        // This order must match the titles, and the page-change switch below relies on it: 0
        // badge, 1 title, 2 certificate, 3 ride, 4 headwear, 5 gift wall.
        fragments.add(badgeFragment); // 0: 勋章
        fragments.add(TitleFragment.newInstance(uid)); // 1: 称号
        fragments.add(CertFragment.newInstance(uid)); // 2: 证书
        fragments.add(rideFragment); // 3: 坐骑
        fragments.add(headwearFragment); // 4: 头饰
        fragments.add(giftWallFragment); // 5: 礼物墙

        try {
            WeakReference<GalleryFragment> weakReference = new WeakReference<>(this);
            pagerAdapter = new FragmentStateAdapter(weakReference.get()) {
                @Override
                public Fragment createFragment(int position) {
                    if (weakReference.get() != null
                            && position < weakReference.get().fragments.size()) {
                        // Returns the stored instance, not a new one, so the fragment that
                        // setLevel reaches is the one on screen.
                        return (Fragment) weakReference.get().fragments.get(position);
                    } else {
                        // Fallback when the host has been collected or the position is past the
                        // list, e.g. once onDestroy has cleared fragments.
                        return BadgeFragment.newInstance(uid);
                    }
                }

                @Override
                public int getItemCount() {
                    // Reports no pages once the host has been collected.
                    if (weakReference.get() != null) {
                        return weakReference.get().fragments.size();
                    } else {
                        return 0;
                    }
                }
            };
            // Keeps two pages on each side of the current one attached, so showing tab 0 also
            // creates tabs 1 and 2.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(pagerAdapter);
            // Highlights tab 0 in the navigator before the callback below exists, so indicator and
            // pager start on the same page.
            commonNavigator.onPageSelected(0);
            viewPager.setCurrentItem(0);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    tabIndicator.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // Reads the private mSavedStates map of FragmentStateAdapter by reflection
                        // and empties it on every page change. A page re-created after leaving the
                        // offscreen window then starts without earlier saved state. If the lookup
                        // fails, the error is logged and the page switch still goes on.
                        Field savedStatesField = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
                        savedStatesField.setAccessible(true);
                        LongSparseArray savedStates = (LongSparseArray) savedStatesField.get(pagerAdapter);
                        savedStates.clear();
                    } catch (Exception e) {
                        LogUtil2.error("GalleryFragment", "onPageSelected error: " + e.getMessage());
                    }
                    tabIndicator.onPageSelected(position);
                    currentPage = position;

                    // 顶部勋章信息/证章商城按钮动态显隐
                    // Tab索引: 0=勋章, 1=称号, 2=证书, 3=坐骑, 4=头饰, 5=礼物墙
                    if (mallButton != null) {
                        switch (position) {
                            case 0: // 勋章 - 显示勋章信息
                            case 1: // 称号 - 显示勋章信息
                            case 2: // 证书 - 显示勋章信息
                                // Tabs 0 to 2 share the medal summary header, which setLevel also
                                // restyles.
                                badgeInfoLayout.setVisibility(View.VISIBLE);
                                mallButton.setVisibility(View.GONE);
                                break;
                            case 3: // 坐骑 - 显示商城按钮
                            case 4: // 头饰 - 显示商城按钮
                                mallButton.setVisibility(View.VISIBLE);
                                badgeInfoLayout.setVisibility(View.GONE);
                                break;
                            default: // 礼物墙等 - 全部隐藏
                                badgeInfoLayout.setVisibility(View.GONE);
                                mallButton.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化 level
        if (level > 0) {
            setLevel(level);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gallery;
    }

    @Override
    public void onTabClick(int index) {
        // Guards a tab click arriving before initView created the pager.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void setListener() {
        /**
         * 证章商城按钮
         */
        if (mallButton != null) {
            // Null checks skip a button missing from the layout; both buttons share onClick, which
            // branches on the view id.
            mallButton.setOnClickListener(this);
        }

        /**
         * 更多详情按钮
         */
        if (badgeButton != null) {
            badgeButton.setOnClickListener(this);
        }
    }

    @Override
    public void loadData() {
        // 获取用户勋章信息
        MedalModel.getInstance().getMedalInfoByUid(uid, new RxNetClient.ResponseCallback<ServiceResult<UserMedalInfo>>() {
            @Override
            public void onError(Exception error) {
                error.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult result) {
                // Ignores the result if the call failed or the header views were not yet found.
                if (result != null && result.isSuccess() && badgeLevelIcon != null) {
                    // A total above zero loads the level picture at 100 by 100; otherwise setting
                    // resource 0 clears the icon.
                    if (((UserMedalInfo) result.getData()).getTotal() > 0) {
                        // 显示勋章图标
                        ImageLoader.loadImageSized(((UserMedalInfo) result.getData()).getMedalLevelPic(),
                                badgeLevelIcon, 100, 100);
                    } else {
                        badgeLevelIcon.setImageResource(0);
                    }

                    // 显示勋章信息
                    badgeLevelText.setText(" LV." + ((UserMedalInfo) result.getData()).getMedalLevel() + " ");
                    // An empty total string leaves the previous points text in place.
                    if (!TextUtils.isEmpty(((UserMedalInfo) result.getData()).getTotalStr())) {
                        pointText.setText(" " + ((UserMedalInfo) result.getData()).getTotalStr() + " ");
                    }

                    // Ranks over 20 show as "20+": rank 37 becomes " 20+ " and rank 5 becomes " 5
                    // ".
                    if (((UserMedalInfo) result.getData()).getRank() > 20) {
                        rankText.setText(" 20+ ");
                    } else {
                        rankText.setText(" " + ((UserMedalInfo) result.getData()).getRank() + " ");
                    }
                }
            }
        });
    }

    /**
     * 设置当前段位等级，更新勋章信息背景、Tab 样式，并透传给各子页面。
     *
     * @param level 段位等级
     */
    public void setLevel(int level) {
        // Stored first so initView can reapply it when this runs before the views exist.
        this.level = level;
        // 顶部勋章信息背景
        if (badgeInfoLayout != null) {
            // Any level above 0 picks the dark header background; 0 or below keeps the default
            // one.
            int infoBgRes = level > 0 ? R.drawable.bg_badge_info_dark : R.drawable.bg_badge_info;
            badgeInfoLayout.setBackgroundResource(infoBgRes);
        }
        // Tab 样式
        if (tabAdapter != null) {
            // The tab gradient is on only for levels above 0.
            tabAdapter.setGradientEnabled(level > 0);
        }

        // 透传给各子 Fragment
        if (badgeFragment != null) {
            // BadgeFragment keeps the value in a field until its own initView if its adapter does
            // not exist yet; the other pages receive it through their own setters.
            badgeFragment.setLevel(level);
        }
        if (rideFragment != null) {
            rideFragment.setBackgroundIndex(level);
        }
        if (headwearFragment != null) {
            headwearFragment.setRank(level);
        }
        if (giftWallFragment != null) {
            giftWallFragment.setRank(level);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the badge and mall buttons are registered with this listener.
        switch (v.getId()) {
            case R.id.btn_badge:
                // 跳转 NewBadgeActivity
                Intent intent = new Intent(getContext(), NewBadgeActivity.class);
                // The badge screen receives the uid under the key "userId", not "uid".
                intent.putExtra("userId", uid);
                startActivity(intent);
                break;
            case R.id.btn_mall:
                // 跳转证章商城页
                MallActivity.start(context);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // 清理 ViewPager2 资源
        try {
            // Empties the pager adapter's saved page states by reflection and drops the adapter. A
            // failure is logged, and cleanup of the pages list still runs.
            Field savedStatesField = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
            savedStatesField.setAccessible(true);
            LongSparseArray savedStates = (LongSparseArray) savedStatesField.get(pagerAdapter);
            savedStates.clear();
            pagerAdapter = null;
        } catch (Exception e) {
            LogUtil2.error("GalleryFragment", "doDestroy error: " + e.getMessage());
        }

        // 清理 Fragment 引用
        fragments.clear();

        // The pages list is cleared just above, so any later getItemCount reports 0 and
        // createFragment falls back to a new BadgeFragment.
        super.onDestroy();
    }
}
