/*
 * Hosts four store pages (mall, activity, level and VIP) in a ViewPager2 with a tab indicator
 * above it. initView builds the titles and indicator and creates one MallListFragment per page
 * with the tab argument. It links the two both ways: indicator taps reach onTabSelected, which
 * moves the pager, and pager callbacks drive the indicator. Selecting the first or fourth page
 * reloads the wallet, which is cached in WalletModel and announced on EventBus. Reflection on the
 * pager clears the adapter's saved page states on each selection and raises the drag distance
 * needed before a swipe pages.
 */
package com.minolin.live.ui.me.user.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.mall.model.MallModel;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.home.adpater.UserInfoIndicatorAdapter;
import com.minolin.live.ui.me.wallet.model.WalletModel;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallFragment extends BaseFragment implements UserInfoIndicatorAdapter.UserInfoClickListener {

    private MagicIndicator indicator;
    private ViewPager2 viewPager;
    /**
     * Defaults to 1, but initView overwrites it with the tab argument, which reads as 0 if
     * arguments exist without that key.
     */
    private int tabIndex = 1;
    private List titles = new ArrayList<>();
    private WalletModel walletModel = new WalletModel();

    /**
     * The tab value is handed unchanged to each of the four list pages; the pager itself opens on
     * the first page.
     */
    public static MallFragment newInstance(int tab) {
        MallFragment fragment = new MallFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches wallet info. On a successful non-null result it stores the data in
     * WalletModel.cachedWalletInfo and posts a wallet-update PayEvent for other listeners; errors
     * are ignored.
     */
    private void loadWallet() {
        walletModel.requestWalletInfo(true, new RxNetClient.ResponseCallback<ServiceResult<WalletInfo>>() {
            @Override
            public void onResponse(ServiceResult<WalletInfo> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    WalletModel.cachedWalletInfo = response.getData();
                    EventBus.getDefault().post(new PayEvent(PayEvent.EVENT_WALLET_INFO_UPDATE).setWalletInfo(WalletModel.cachedWalletInfo));
                }
            }

            @Override
            public void onError(Exception error) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("tab");
        }
        indicator = rootView.findViewById(R.id.tab_indicator);
        viewPager = rootView.findViewById(R.id.vp_content);
        // Title order must match the fragment order below, because the indicator and the pager
        // share positions.
        titles.add(getString(R.string.mall));
        titles.add(getString(R.string.activity));
        titles.add(getString(R.string.level));
        titles.add(getString(R.string.vip));
        UserInfoIndicatorAdapter infoIndicatorAdapter = new UserInfoIndicatorAdapter(context, titles, 0, false);
        infoIndicatorAdapter.setSelectedColor(R.color.color_a56e2b);
        infoIndicatorAdapter.setOnItemClickListener(this);
        boolean isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR);
        // An Arabic app language selects mode 3; any other language selects mode 2.
        infoIndicatorAdapter.setMode(isArabic ? 3 : 2);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setReselectWhenLayout(false);
        commonNavigator.setAdapter(infoIndicatorAdapter);
        indicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // The four pages are built once here, and createFragment hands back these same instances
        // by position.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MallListFragment.newInstance(tabIndex, MallModel.TYPE_MALL));
        fragments.add(MallListFragment.newInstance(tabIndex, MallModel.TYPE_ACTIVITY));
        fragments.add(MallListFragment.newInstance(tabIndex, MallModel.TYPE_GRADE));
        fragments.add(MallListFragment.newInstance(tabIndex, MallModel.TYPE_VIP));

        try {
            FragmentStateAdapter fragmentAdapter = new FragmentStateAdapter(this) {
                @Override
                public Fragment createFragment(int viewPositon) {
                    return fragments.get(viewPositon);
                }

                @Override
                public int getItemCount() {
                    return fragments.size();
                }

            };
            // Keeps two pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(fragmentAdapter);
            // Indicator and pager both start on position 0, whatever tabIndex holds.
            commonNavigator.onPageSelected(0);
            viewPager.setCurrentItem(0);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    indicator.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {

                    try {
                        // Empties the private saved-state map of FragmentStateAdapter on every
                        // page change, so a page that is later re-created starts without restored
                        // state. A failure here is only logged, and the indicator still updates.
                        Field fragments = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
                        fragments.setAccessible(true);
                        LongSparseArray mFragments = (LongSparseArray) fragments.get(fragmentAdapter);
                        mFragments.clear();
                    } catch (Exception e) {
                        LogUtil2.error("MallFragment", "onPageSelected error: " + e.getMessage());
                    }

                    indicator.onPageSelected(position);
                    // Only the mall page at 0 and the VIP page at 3 use the wallet.
                    if (position == 0 || position == 3) {
                        // 刷新钱包
                        loadWallet();
                    }
                }
            });

            // Reads the RecyclerView inside ViewPager2 and multiplies its touch slop by four. For
            // example, a slop of 16 px becomes 64 px, so a drag must travel farther before the
            // pager treats it as a swipe.
            Field mRecyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            RecyclerView mRecyclerView = (RecyclerView) mRecyclerViewField.get(viewPager);
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (int) touchSlopField.get(mRecyclerView);
            touchSlopField.set(mRecyclerView, touchSlop * 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFirstVisible() {
    }

    @Override
    public void bindListeners() {

    }

    /**
     * Called by the indicator adapter when a tab is tapped; the pager move then reports back
     * through onPageSelected.
     */
    @Override
    public void onTabSelected(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }
}
