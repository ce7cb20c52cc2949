/*
 * Builds a wallet screen with a tab strip over a ViewPager2, and wallet balances are pushed into
 * its pages. The coins page always appears. The diamond page is left out when the user's salary
 * type is 1, and the gold-coins page appears only for anchor users. Tabs and fragments are built
 * by the same conditions, so a tab's position always matches its page. Wallet info is fetched in
 * onCreate and on every resume, stored in the static WalletModel cache and handed to all three
 * fragments. A BillEvent reply to the bill-switch request decides which bill screen the toolbar's
 * right button opens.
 */
package com.minolin.live.ui.me.wallet.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.bills.IBillsCore;
import com.minolin.core.bills.event.BillEvent;
import com.minolin.core.home.TabInfo;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.adapter.BillTabAdapter;
import com.minolin.live.ui.me.bills.activity.BillActivity;
import com.minolin.live.ui.me.bills.activity.RecentBillActivity;
import com.minolin.live.ui.me.wallet.fragment.ExchangeGoldFragment;
import com.minolin.live.ui.me.wallet.fragment.GoldCoinsFragment;
import com.minolin.live.ui.me.wallet.fragment.RechargeFragment;
import com.minolin.live.ui.me.wallet.model.WalletModel;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.ViewPagerHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the tab adapter's click listener, so tapping a tab in the indicator moves the pager to
 * that position.
 */
public class MyWalleOriginActivity extends BaseActivity implements BillTabAdapter.OnTabClickListener {
    private Unbinder unbinder;
    private MagicIndicator magicIndicator;
    private ViewPager2 viewPager;

    @BindView(R.id.toolbar)
    AppToolBar mToolBar;

    /**
     * Holds the wallet request that loadWalletInfo issues on create and on every resume.
     */
    private WalletModel walletModel = new WalletModel();

    /**
     * The three fragments are created eagerly as fields so that balance updates can always reach
     * them, even when one is not added to the pager for this user.
     */
    private RechargeFragment rechargeFragment = new RechargeFragment();
    private ExchangeGoldFragment exchangeGoldFragment = new ExchangeGoldFragment();
    private GoldCoinsFragment goldCoinsFragment = new GoldCoinsFragment();

    /**
     * Starts false, so the older bill screen is used until a successful switch reply says
     * otherwise.
     */
    private boolean useRecentBills = false;

    private void onBackClick(View view){
        finish();
    }

    /**
     * The flag is read at click time, so a click before the switch result arrives opens
     * BillActivity.
     */
    private void onBillClick(View view){
        // The activity is chosen from the flag as it stands at click time.
        startActivity(new Intent(this,
                useRecentBills ? RecentBillActivity.class : BillActivity.class));
        overridePendingTransition(R.anim.ps_anim_fade_in, R.anim.alpha_out);
    }

    /**
     * Fires the request only; the answer comes back later as a BillEvent and is handled by
     * getBillSwitchSuccess or getBillSwitchFail.
     */
    private void loadBillSwitch() {
        IBillsCore coreBill = CoreDispatcher.getCore(IBillsCore.class);
        coreBill.getBillSwitch();
    }

    private void loadWalletInfo() {
        // On success the result replaces the shared static cache before being shown. Errors are
        // ignored, so the fragments keep whatever numbers they showed before.
        walletModel.requestWalletInfo(true, new RxNetClient.ResponseCallback<ServiceResult<WalletInfo>>() {
            @Override
            public void onResponse(ServiceResult serviceResult) {

                if (serviceResult != null && serviceResult.isSuccess() && serviceResult.getData() != null) {
                    WalletModel.cachedWalletInfo = (WalletInfo) serviceResult.getData();
                    // All three fragments are updated whether or not they are pages in this pager.
                    rechargeFragment.showGoldNum(WalletModel.cachedWalletInfo);
                    exchangeGoldFragment.showDiamondNum(WalletModel.cachedWalletInfo);
                    goldCoinsFragment.showRedbeanNum(WalletModel.cachedWalletInfo);


                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void onTabClick(int position) {
        // The position maps straight to a page index, which holds because the tab list and the
        // fragment list are filtered by identical conditions.
        viewPager.setCurrentItem(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBillSwitchFail(BillEvent billEvent) {
        // Both subscribers receive every BillEvent, so each one filters by event code and ignores
        // the other's event.
        if (billEvent.getEvent() == BillEvent.EVENT_GET_BILL_SWITCH_FAIL) {
            useRecentBills = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBillSwitchSuccess(BillEvent billEvent) {
        if (billEvent.getEvent() == BillEvent.EVENT_GET_BILL_SWITCH_SUCCESS) {
            // A success event without a switch bean leaves the flag at its previous value.
            if (billEvent.getSwitchBean() != null) {
                useRecentBills = billEvent.getSwitchBean().isNew();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_origin);

        unbinder = ButterKnife.bind(this);


        // When no cached login user exists, both lists below keep only their first entry, giving a
        // single coins page.
        UserInfo userInfo = CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo();

        magicIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_page);

        mToolBar.getTvTitle().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mToolBar.setOnBackBtnListener(this::onBackClick);
        mToolBar.setOnRightBtnClickListener(this::onBillClick);

        // Tab ids are fixed, but positions shift. For example, an anchor user with salary type 1
        // gets [coins, gold coins], so position 1 shows goldCoinsFragment.
        List<TabInfo> tabs = new ArrayList<>();
        tabs.add(new TabInfo(0, this.getString(R.string.coins)));
        if (userInfo != null) {

            if (userInfo.getSalaryType() != 1) {
                tabs.add(new TabInfo(1, this.getString(R.string.diamond)));
            }
            if (userInfo.isAnchorUser()){
                tabs.add(new TabInfo(2, this.getString(R.string.gold_coins)));
            }
        }
        BillTabAdapter tabAdapter = new BillTabAdapter(tabs);
        tabAdapter.setClickListener(this);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // Must be kept in step with the tab conditions above, or tab clicks and indicator sync
        // would land on the wrong page.
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(rechargeFragment);

        if (userInfo != null) {
            if (userInfo.getSalaryType() != 1)
                fragments.add(exchangeGoldFragment);
            if (userInfo.isAnchorUser()){
                fragments.add(goldCoinsFragment);
            }

        }

        // Returns the existing field instances rather than new ones, so the fragments in the pager
        // are the same objects that receive balance updates.
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        // Keeping every page alive keeps all fragments attached while the user swipes. The list
        // always has at least the recharge fragment, so the limit is at least 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // onResume also calls this, so the first launch sends the wallet request twice.
        loadWalletInfo();

        loadBillSwitch();

    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadWalletInfo();
    }

    /**
     * Shows balances carried by the event without writing them into WalletModel.cachedWalletInfo,
     * and ignores events whose wallet info is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(PayEvent walletInfo) {
        if (walletInfo.getEvent() == PayEvent.EVENT_WALLET_INFO_UPDATE) {
            if (walletInfo.getWalletInfo() != null) {
                rechargeFragment.showGoldNum(walletInfo.getWalletInfo());
                exchangeGoldFragment.showDiamondNum(walletInfo.getWalletInfo());
                goldCoinsFragment.showRedbeanNum(walletInfo.getWalletInfo());

            }
        }
    }
}
