/*
 * Recharge screen showing the gold balance, a three-column grid of charge products, an optional
 * banner and a tips link. loadData builds the grid and asks the presenter for products and
 * banners, which return through showBillList and showRecords. Tapping a product selects it, shows
 * a loading dialog and asks the presenter to create an order and pay. EventBus subscribers refresh
 * the balance and can reveal the transfer entry. The banner stops on pause and restarts on resume.
 */
package com.minolin.live.ui.me.wallet.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.pay.bean.ChargeBean;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.ui.home.adpater.BannerSkipAdapter;
import com.minolin.live.ui.me.wallet.adapter.ChargeAdapter;
import com.minolin.live.ui.me.wallet.model.GooglePayManager;
import com.minolin.live.ui.me.wallet.model.WalletModel;
import com.minolin.live.ui.me.wallet.presenter.WalletChargePresenter;
import com.minolin.live.ui.me.wallet.view.BillListView;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.ui.widget.LoadingDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import app.urls.WebUrls;
import mvp.RequiresPresenter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值中心
 */
@RequiresPresenter(WalletChargePresenter.class)
public class RechargeFragment extends BaseMvpFragment<BillListView, WalletChargePresenter>
        implements BillListView, View.OnClickListener {
    @BindView(R.id.toolbar)
    AppToolBar mToolBar;
    @BindView(R.id.tv_number)
    TextView nTv_number;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.banner_view)
    Banner banner;

    /**
     * Created in loadData; showBillList dereferences it, so the product list must not arrive
     * before loadData has run.
     */
    private ChargeAdapter adapter;
    private ChargeBean selectedCharge;
    /**
     * Created on the first order and reused afterwards; only onEmpty dismisses it.
     */
    private LoadingDialog loadingDialog2;

    /**
     * Time of the last accepted product tap, used to ignore taps within two seconds of it.
     */
    private long lastClickTime = 0;
    /**
     * Lets onResume restart the banner only after an onPause, not on the first resume.
     */
    private boolean bannerPaused = false;

    // 充值列表点击事件
    private void onChargeItemClick(BaseQuickAdapter adapter, View view, int position) {
        long now = System.currentTimeMillis();

        // Taps at 10000 ms and then 11500 ms: the gap is 1500, so the second is ignored. A tap at
        // 12100 ms passes. The time only updates on accepted taps.
        if (now - lastClickTime > 2000) {
            lastClickTime = now;
            List<ChargeBean> chargeList = this.adapter.getData();

            // Nếu danh sách null hoặc rỗng thì thoát luôn
            if (ListUtils.isEmpty(chargeList)) {
                return;
            }

            // The position comes from the adapter click; get throws if it is outside the list.
            selectedCharge = chargeList.get(position);
            int size = chargeList.size();
            // Clears every other product's flag so exactly the tapped one is selected; the redraw
            // then shows it through ChargeAdapter.
            for (int i = 0; i < size; i++) {
                chargeList.get(i).isSelected = position == i;
            }
            this.adapter.notifyDataSetChanged();

            // Kiểm tra null trước khi dùng
            if (selectedCharge != null) {
                // The dialog stays up until onEmpty runs; onDestroy also calls it.
                showLoadingDialog();
                getPresenter().createOrderAndPay(getActivity(), String.valueOf(selectedCharge.getChargeProdId()));
            } else {
                toast("الرجاء تحديد المنتج");
            }
        }
    }

    // tv_transer 点击，打开网页
    private void onTransferClick(View v) {
        CommonWebViewActivity.startWithTitleType(context, 3, WebUrls.COIN);
    }

    private void showToastIfNotEmpty(String s) {
        if (!TextUtils.isEmpty(s)) {
            toast(s);
        }
    }


    private void onTipsClick(View v) {
        // The callback toasts the query's result text unless it is null or empty.
        GooglePayManager.getInstance().queryPurchasesWithCallback(s -> showToastIfNotEmpty(s));
    }

    private void initClickListeners() {
        // The transfer entry is only ever made visible here, never hidden, so its layout
        // visibility applies when the user lacks the replace-charge flag. The click listener is
        // set either way.
        UserInfo userInfo = CoreManager.getCore(IUserCore.class)
                .getCacheUserInfoByUid(CoreManager.getCore(IAuthCore.class).getCurrentUid(), true);
        if (userInfo != null && userInfo.isReplaceCharge()) {
            rootView.findViewById(R.id.tv_transer).setVisibility(View.VISIBLE);
        }
        rootView.findViewById(R.id.tv_transer).setOnClickListener(v -> onTransferClick(v));

        tvTips.setOnClickListener(v -> onTipsClick(v));

    }

    @Override
    public void showMessage(String msg) {
        toast(msg);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onEmpty() {
        // The guard makes calls before any order, or repeated calls, do nothing.
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    public void showBillList(List billList) {
        // A null or empty result keeps the current items instead of clearing the grid.
        if (null != billList && billList.size() > 0) {
            adapter.setNewData(billList);
        }
    }

    @Override
    public void initView() {
        initClickListeners();
    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        showGoldNum(walletInfo);
    }

    @Override
    public void loadData() {
        // The font is loaded from assets on every loadData call.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "DIN-Bold.otf");
        nTv_number.setTypeface(typeFace);

        showGoldNum(WalletModel.cachedWalletInfo);



        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new ChargeAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onChargeItemClick(adapter, view, position));

        // 加載充值列表
        getPresenter().loadChargeList();

        // setFlags replaces all paint flags, which clears anti-aliasing; the next line turns it
        // back on while keeping the underline.
        tvTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTips.getPaint().setAntiAlias(true);//抗锯齿
        // This query runs without a callback, unlike the tips link, so nothing is toasted here.
        GooglePayManager.getInstance().queryPurchases();
        getPresenter().loadBanners();
    }

    public void showGoldNum(WalletInfo walletInfo) {
        if (null != nTv_number && walletInfo != null) {
            // Same format as the other wallet screens: 1500.0 shows "1500" and 2.345 shows "2.35",
            // with '.' as the separator on any locale.
            DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            String format = decimalFormat.format(walletInfo.goldNum);
            nTv_number.setText(format);
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialog(context);
        }
        loadingDialog2.show();
    }

    @Override
    public void showError(String error) {
        toast(error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onDestroy() {
        // Closes a dialog still shown from a pending order before the fragment goes away.
        onEmpty();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the banner here while setting the flag makes the next onResume restart it.
        bannerPaused = true;
        if (banner != null) {
            banner.stop();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(UserEvent event) {
        // Only the current user's info with the replace-charge flag reveals tv_transer; other
        // users' events and other event kinds are ignored.
        if (event.getEvent() == UserEvent.EVENT_REQUEST_USER_INFO) {
            if (event.getUserInfo() != null) {
                if (event.getUserInfo().getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                    if (event.getUserInfo().isReplaceCharge()) {
                        rootView.findViewById(R.id.tv_transer).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (bannerPaused) {
            bannerPaused = false;
            if (banner != null) {
                banner.start();
            }
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }





    // 刷新钱包余额
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWalletInfo(PayEvent event) {
        // Other PayEvent kinds are ignored. If the event carries null wallet info, showGoldNum
        // leaves the number unchanged.
        if (event.getEvent() == PayEvent.EVENT_REFRESH_WALLENT_INFO) {
            showGoldNum(event.getWalletInfo());
        }
    }

    @Override
    public void showRecords(List banners) {
        if (banners != null && banners.size() > 0) {
            // Each non-empty result builds a fresh adapter and indicator, while an empty or null
            // list hides the banner.
            banner.setAdapter(new BannerSkipAdapter(context, banners,710, 210))
                    .addBannerLifecycleObserver(getActivity())
                    .setIndicator(new CircleIndicator(getActivity()));
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }
    }



}
