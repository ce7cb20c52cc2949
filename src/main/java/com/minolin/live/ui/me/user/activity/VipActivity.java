/*
 * Shows the VIP levels as swipeable pages with a tab strip, one VipFragment per level, built from
 * the list that IUserCore delivers in a VipEvent. onCreate binds the views, picks the starting
 * page from an intent extra or from the cached user's VIP level, and then asks for the list. The
 * first non-empty list builds the tabs and pages, and later lists only refresh the fragments that
 * already exist. After a purchase or a successful give, the user info and the list are requested
 * again so the pages get fresh data. Several handlers take the same VipEvent type, and each acts
 * on only one event code.
 */
package com.minolin.live.ui.me.user.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.language.MultiLanguages;
import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.home.TabInfo;
import com.minolin.core.mall.event.GiveEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.bean.VipInfo;
import com.minolin.core.user.event.VipEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.adapter.ScaleTabAdapter;
import com.minolin.live.ui.me.user.fragment.VipFragment;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.ViewPagerHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class VipActivity extends BaseActivity implements ScaleTabAdapter.OnTabClickListener {

    @BindView(R.id.toolbar)
    AppToolBar mToolBar;
    @BindView(R.id.iv_give)
    ImageView ivGive;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;

    private Unbinder unbinder;
    /**
     * Raw list of the VipFragment pages. It stays null until the first non-empty VIP list arrives,
     * and that null check decides whether onVipList builds the pager or only refreshes the pages.
     */
    private List fragmentList;
    /**
     * Zero-based page to show when the pager is first built. A value past the end of the list is
     * clamped to the last page.
     */
    private int selectedIndex = 0;
    private MagicIndicator magicIndicator;
    private ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        unbinder = ButterKnife.bind(this);
        magicIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_page);
        mToolBar.getTvTitle().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mToolBar.setOnBackBtnListener(this::onBackClick);
        // Read once here, only to choose the starting page.
        UserInfo cacheLoginUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        // The give check uses the user info read from the cache when the button is tapped.
        ivGive.setOnClickListener((View v) -> onGiveClick(CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo(), v));
        ivSetting.setOnClickListener(this::onSettingClick);
        // The extra is one-based, so defaultIndex 3 opens page 2. If it is 0 or missing, the
        // cached VIP level decides instead: level 4 gives page 3, while no user, no VIP info or
        // level 0 keeps page 0.
        int defaultIndex = getIntent().getIntExtra("defaultIndex", 0);
        if (defaultIndex > 0) {
            selectedIndex = defaultIndex - 1;
        } else {
            if ( cacheLoginUserInfo != null && cacheLoginUserInfo.getVipInfo() != null && cacheLoginUserInfo.getVipInfo().getVipLevel() > 0) {
                selectedIndex = cacheLoginUserInfo.getVipInfo().getVipLevel() - 1;
            }
        }
        requestVipList();

    }

    @Override
    protected void onDestroy() {
        // Clears the ButterKnife-bound fields before the activity is torn down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSettingClick(View view) {
        VipSettingActivity.start(this);
    }

    private void onGiveClick(UserInfo userInfo, View view) {
        // Giving is allowed only from VIP level 5 up. Lower levels, or a missing user or missing
        // VIP info, show a toast instead.
        if (userInfo != null && userInfo.getVipInfo() != null && userInfo.getVipInfo().getVipLevel() >= 5) {
            VipSendActivity.start(this);
        } else {
            toast(getString(R.string.cur_vip_level_cannot_give));
        }
    }

    /**
     * 请求vip列表
     */
    private void requestVipList() {
        // The result arrives later as a VipEvent, which onVipList handles on success and
        // onVipListFail on failure.
        CoreManager.getCore(IUserCore.class).getVipList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipList(VipEvent event) {
        // Every VipEvent reaches each VipEvent handler, so each handler filters on its own event
        // code.
        if (event.getEvent() == VipEvent.EVENT_GET_VIP_LIST) {
            // A null or empty list leaves the screen as it is.
            if (event.getVipInfoList() != null && !event.getVipInfoList().isEmpty()) {
                if (fragmentList == null) {
                    // Each tab's id is the VIP level, and its title is the vip_tab string followed
                    // by the level; for level 3 that is the string plus "3".
                    List<TabInfo> tabInfos = new ArrayList<>();
                    fragmentList = new ArrayList<>();
                    for (VipInfo vipInfo : event.getVipInfoList()) {
                        tabInfos.add(new TabInfo(vipInfo.getVipLevel(), getString(R.string.vip_tab) + vipInfo.getVipLevel()));
                        VipFragment vipFragment = new VipFragment();
                        vipFragment.setVipInfo(vipInfo);
                        fragmentList.add(vipFragment);
                    }
                    ScaleTabAdapter tabAdapter = new ScaleTabAdapter(this, tabInfos, 0);
                    tabAdapter.setClickListener(this);
                    // Uses mode 3 when the app language matches Constants.LANG_AR, and 2
                    // otherwise.
                    tabAdapter.setMode(MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_AR) ? 3 : 2);
                    CommonNavigator navigator = new CommonNavigator(this);
                    navigator.setAdapter(tabAdapter);
                    magicIndicator.setNavigator(navigator);
                    navigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    // Pages come from the prebuilt fragmentList instead of being created per
                    // position, so createFragment always returns the same instance for a given
                    // position.
                    FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(VipActivity.this) {
                        @Override
                        public Fragment createFragment(int position) {
                            return (Fragment) fragmentList.get(position);
                        }

                        @Override
                        public int getItemCount() {
                            return fragmentList.size();
                        }
                    };
                    // Keeps two pages on each side of the current one alive.
                    viewPager.setOffscreenPageLimit(2);
                    viewPager.setAdapter(fragmentStateAdapter);
                    ViewPagerHelper.bind(magicIndicator, viewPager);
                    // For example, selectedIndex 7 with a 5-item list lands on page 4.
                    if (selectedIndex < event.getVipInfoList().size()) {
                        viewPager.setCurrentItem(selectedIndex, false);
                    } else {
                        viewPager.setCurrentItem(event.getVipInfoList().size() - 1, false);
                    }
                } else {
                    // Later lists update the fragments by position. Items past the current page
                    // count are dropped, and no new tabs or pages are added.
                    for (int i = 0; i < event.getVipInfoList().size(); i++) {
                        if (i < fragmentList.size()) {
                            ((VipFragment) fragmentList.get(i)).setVipInfo(event.getVipInfoList().get(i));
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipListFail(VipEvent event) {
        if (event.getEvent() == VipEvent.EVENT_GET_VIP_LIST_FAIL) {
            // Shows the message carried by the failure event.
            SingleToast.showShort(event.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiveSuccess(GiveEvent event) {
        if (event.getEvent() == GiveEvent.EVENT_GIVE_SUCCESS) {
            // Refreshes the user and the VIP list after a give, so the level-dependent pages
            // update.
            CoreManager.getCore(IUserCore.class).requestUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
            requestVipList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipBuy(VipEvent event) {
        if (event.getEvent() == VipEvent.EVENT_BUY_VIP) {
            // Remembers the page the purchase was made from before reloading the user info and the
            // list.
            selectedIndex = viewPager.getCurrentItem();
            CoreManager.getCore(IUserCore.class).requestUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
            requestVipList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRecharge(VipEvent event) {
        if (event.getEvent() == VipEvent.EVENT_VIP_RECHARGE) {
            // Opens the recharge screen with the theme name and the cost carried in the event.
            NewRechargeActivity.start(this, "dark_theme", event.getCost());
        }
    }

    @Override
    public void onTabClick(int tabId) {
        // The value the tab adapter passes is used directly as the page position.
        viewPager.setCurrentItem(tabId);
    }
}
