/*
 * Shows a dimmed, bottom-anchored recharge sheet started through start() with a theme name and a
 * coin cost. It shows the gold balance, the shortfall against the cost and a three-column grid of
 * charge products. Tapping a product asks the server for an order id and then launches a Google
 * Play purchase through GooglePayManager. awaitingRechargeResult links that launch to the later
 * PayEvent that closes the sheet. Each wallet refresh is also posted as a PayEvent so other
 * screens can update. Lucky-wheel events and the first-charge button can lead to other screens or
 * close this one.
 */
package com.minolin.live.ui.me.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.firstcharge.FirstChargeResult;
import com.minolin.core.luckywheel.event.LuckyWheelEvent;
import com.minolin.core.pay.bean.ChargeBean;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.user.activity.FirstChargeActivity;
import com.minolin.live.ui.me.user.activity.FirstChargeSuccessActivity;
import com.minolin.live.ui.me.wallet.adapter.ChargeAdapter;
import com.minolin.live.ui.me.wallet.model.GooglePayManager;
import com.minolin.live.ui.me.wallet.model.WalletModel;
import com.minolin.live.ui.widget.LoadingDialog;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.SvgaUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import firstcharge.FirstChargeCache;
import params.RequestParams;

public class NewRechargeActivity extends BaseActivity {

    private View topSpaceView;
    private View containerView;
    private TextView titleView;
    private TextView exchangeButton;
    private TextView balanceView;
    private TextView tipsView;
    private RecyclerView recyclerView;
    private TextView goldCoinView,remainCoinView;
    private ChargeAdapter chargeAdapter;
    private ChargeBean selectedCharge;
    private LoadingDialog loadingDialog;
    /**
     * Height of the tappable top strip in dp, converted to pixels in initViews; tapping the strip
     * closes the sheet.
     */
    private int maxTopSpaceHeight = 300;
    /**
     * Time of the last accepted product tap, used for the two-second debounce.
     */
    private long lastClickTime = 0;
    private WalletModel walletModel = new WalletModel();
    /**
     * Set only after an order id is received and the purchase flow is launched. It is cleared by a
     * success event or a tips tap, and success events that arrive while it is false are ignored.
     */
    private boolean awaitingRechargeResult = false;

    /**
     * On success this updates the shared cache, redraws the balance and broadcasts the new wallet.
     * On error it shows the exception message, or a generic message when that is empty.
     */
    private void requestWalletInfo() {
        walletModel.requestWalletInfo(true, new RxNetClient.ResponseCallback<ServiceResult<WalletInfo>>() {
            @Override
            public void onResponse(ServiceResult serviceResult) {

                // A failed or empty result is dropped silently, leaving the previous balance
                // shown.
                if (serviceResult != null && serviceResult.isSuccess() && serviceResult.getData() != null) {
                    WalletModel.cachedWalletInfo = (WalletInfo) serviceResult.getData();

                    updateGoldDisplay(WalletModel.cachedWalletInfo);
                    EventBus.getDefault().post(new PayEvent(PayEvent.EVENT_WALLET_INFO_UPDATE).setWalletInfo(WalletModel.cachedWalletInfo));

                }
            }

            @Override
            public void onError(Exception e) {
                showError(TextUtils.isEmpty(e.getMessage()) ? StringResUtil.getString(R.string.data_anomalies) : e.getMessage());
            }
        });
    }

    private void applyTheme(String theme) {
        // Only the exact string "light_theme" picks the light styling; any other value, including
        // null when no extra was passed, falls to the dark branch.
        if ("light_theme".equals(theme)) {
            containerView.setBackgroundResource(R.drawable.shape_f7f7f7_top_r_20);
            titleView.setTextColor(Color.parseColor("#222222"));
            exchangeButton.setBackgroundResource(R.drawable.bg_btn_e9e4d5);
            exchangeButton.setTextColor(Color.parseColor("#cc905407"));
            balanceView.setTextColor(Color.parseColor("#222222"));
            tipsView.setTextColor(Color.parseColor("#228FFF"));

            goldCoinView.setTextColor(Color.parseColor("#444444"));
            remainCoinView.setTextColor(Color.parseColor("#444444"));
        } else {
            containerView.setBackgroundResource(R.drawable.shape_151414_tran_90_r_20);
            titleView.setTextColor(Color.parseColor("#FFF8DE"));
            exchangeButton.setBackgroundResource(R.drawable.bg_btn_2f2a2e);
            exchangeButton.setTextColor(Color.parseColor("#ccffffff"));
            balanceView.setTextColor(Color.parseColor("#FFF8DE"));
            tipsView.setTextColor(Color.parseColor("#80FFF8DE"));

            goldCoinView.setTextColor(Color.parseColor("#FFF8DE"));
            remainCoinView.setTextColor(Color.parseColor("#FDF5DC"));
        }

        // The adapter gets the same theme string so the product cells match the sheet.
        chargeAdapter.setTheme(theme);
    }

    /**
     * cost is read back in updateGoldDisplay; a value of 0 or below hides the shortfall line.
     */
    public static void start(Context context, String theme,double cost) {
        Intent intent = new Intent(context, NewRechargeActivity.class);
        intent.putExtra("theme", theme);
        intent.putExtra("cost", cost);
        context.startActivity(intent);
    }

    private void checkFirstCharge() {
        IUserCore coreUser = CoreDispatcher.getCore(IUserCore.class);
        // The callback only acts when the request succeeds and the result asks for the popup to be
        // shown; otherwise the tap does nothing visible.
        coreUser.getFirstChargePopup(2,
                new RxNetClient.ResponseCallback<ServiceResult<FirstChargeResult>>() {

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult serviceResult) {

                        if (serviceResult != null && serviceResult.isSuccess()) {
                            //请求成功
                            if (((FirstChargeResult) serviceResult.getData()).isShow()) {
                                //需要显示弹出时 判断是否首充成功
                                FirstChargeCache.firstChargeResult = (FirstChargeResult) serviceResult.getData();
                                if (((FirstChargeResult) serviceResult.getData()).isFirstCharge()) {
                                    FirstChargeSuccessActivity.start(NewRechargeActivity.this);
                                } else {
                                    FirstChargeActivity.start(NewRechargeActivity.this);
                                }
                            }
                        }
                    }
                });

    }

    private void initViews() {
        containerView = findViewById(R.id.cl_container);

        titleView = (TextView) findViewById(R.id.title);
        topSpaceView = findViewById(R.id.top_space);
        // On API 29 and below, the container gets bottom padding equal to the navigation bar
        // height.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            containerView.setPadding(0,0,0,ScreenUtils.getNavigationBarHeight(this));
        }

        // The top space is sized in code rather than by the layout.
        ViewGroup.LayoutParams layoutParams = topSpaceView.getLayoutParams();
        layoutParams.height = ScreenUtils.dip2px(NewRechargeActivity.this, maxTopSpaceHeight);
        topSpaceView.setLayoutParams(layoutParams);
        topSpaceView.setVisibility(View.VISIBLE);
        topSpaceView.setOnClickListener(v -> onBackClick(v));

        balanceView = (TextView) findViewById(R.id.tv_balance);
        goldCoinView = (TextView) findViewById(R.id.tv_gold_coin);
        remainCoinView = (TextView) findViewById(R.id.tv_remain_coin);

        tipsView = (TextView) findViewById(R.id.tv_tips);
        tipsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tipsView.getPaint().setAntiAlias(true);
        tipsView.setOnClickListener(v -> onTipsClick(v));

        exchangeButton = (TextView) findViewById(R.id.btn_exchange);
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewRechargeActivity.this, ExchangeGoldActivity.class));
            }
        });

        // The first-charge animation plays once when FirstChargeCache.loopOnce is set.
        SVGAImageView mImageFirstRecharge = (SVGAImageView) findViewById(R.id.btn_to_first_charge);
        mImageFirstRecharge.setOnClickListener(v -> onFirstChargeClick(v));
        if (FirstChargeCache.loopOnce){
            mImageFirstRecharge.setLoops(1);
        }else {
            mImageFirstRecharge.setLoops(-1);
        }
        SvgaUtils.INSTANCE.playFirstChargeAnim(mImageFirstRecharge, null);

        // The adapter must exist before applyTheme runs, because applyTheme passes the theme to
        // it.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        chargeAdapter = new ChargeAdapter();
        recyclerView.setAdapter(chargeAdapter);
        chargeAdapter.setOnItemClickListener((adapter, view, position) -> onChargeItemClick(adapter, view, position));
        String theme = getIntent().getStringExtra("theme");
        applyTheme(theme);

        // Both requests are started only after every view they write to is bound.
        requestWalletInfo();

        loadChargeList();

        // Purchases are queried on open and again when the sheet is closed through the top space.
        GooglePayManager.getInstance().queryPurchases();

    }

    private void onBackClick(View v) {
        GooglePayManager.getInstance().queryPurchases();
        finish();
    }

    private void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            toast(message);
        }
    }

    private void onTipsClick(View v) {
        // Clearing the flag here means a recharge success reported after this tap will not close
        // the sheet. Messages from the query are shown only when they are non-empty.
        awaitingRechargeResult = false;
        GooglePayManager.getInstance().queryPurchasesWithCallback(this::showMessage);
    }

    private void onFirstChargeClick(View v) {
        checkFirstCharge();
    }

    private void onChargeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps within 2000 ms of the last accepted tap are dropped. For example, a tap at 10000 is
        // accepted, one at 11500 is ignored and one at 12001 is accepted. The first tap is always
        // accepted because lastClickTime starts at 0.
        long now = System.currentTimeMillis();
        if (now - lastClickTime <= 2000) {
            return;
        }
        lastClickTime = now;

        List<ChargeBean> data = chargeAdapter.getData();
        if (ListUtils.isEmpty(data)) {
            return;
        }

        // Marks only the tapped product as selected, then redraws the grid.
        selectedCharge = data.get(position);
        int count = data.size();
        for (int i = 0; i < count; i++) {
            data.get(i).isSelected = position == i;
        }
        chargeAdapter.notifyDataSetChanged();

        // selectedCharge is null here only when the list holds a null entry at that position.
        if (selectedCharge != null) {
            // The loading dialog stays up until the order request answers; every response path
            // hides it.
            showLoadingDialog();
            createGooglePayOrder(this, String.valueOf(selectedCharge.getChargeProdId()));
        } else {
            toast("الرجاء تحديد المنتج");
        }
    }

    /**
     * Creates the dialog lazily once and reuses it for later taps.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    public void setChargeList(List<ChargeBean> chargeList) {
        // A null or empty list leaves the current grid unchanged.
        if (chargeList != null && chargeList.size() > 0) {
            chargeAdapter.setNewData(chargeList);
        }
    }

    public void showError(String error) {
        toast(error);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature must be requested before setContentView. Full size, bottom gravity
        // and a 0.5 dim make the activity behave like a bottom sheet over the previous screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.5f;
        window.setAttributes(params);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_recharge);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog that may still be showing when the activity goes away.
        hideLoading();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyWheelEvent(LuckyWheelEvent event) {
        // Any of these three lucky-wheel events closes the sheet.
        if (event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_RUN ||
                event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_EXPIRE ||
                event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_CLOSE) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeSuccess(PayEvent walletInfo) {
        // A success event counts only while a purchase launched from this sheet is pending.
        if (walletInfo.getEvent() == PayEvent.EVENT_RECHARGE_SUCCESS && awaitingRechargeResult) {
            awaitingRechargeResult = false;
            toast(getString(R.string.success));
            finish();
        }
    }

    //创建orderid
    public void createGooglePayOrder(Activity activity, String prodId) {
        // The order request carries the product id plus the current user's ticket and uid.
        Map<String, String> params = RequestParams.create();
        params.put("chargeProdId", prodId);
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        RxNetClient.getInstance().requestJson(UriProvider.createGooglePayOrder(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                LogUtil2.error("hsj createGooglePayOrder", e.getMessage() + "");
                SingleToast.showShort(e.getMessage() + "");
                hideLoading();

            }

            @Override
            public void onResponse(SafeJsonObject response) {
                // Only code 200 with a data object starts a purchase. Code 200 without data, or a
                // null response, just hides the loading dialog.
                if (response != null && response.readInt("code") == 200) {
                    SafeJsonObject data = response.getObjectOrNull("data");
                    if (data != null) {
                        //处理google支付流程
                        awaitingRechargeResult = true;
                        // The server's recordId is handed to the purchase flow together with the
                        // product id.
                        GooglePayManager.getInstance().launchPurchaseFlow(activity, prodId, data.readString("recordId"));
                    }
                } else if (response != null) {
                    LogUtil2.info("createGooglePayOrder", response.readString("message"));
                    // Other failure codes show the server message as a toast.
                    if (response.readInt("code") == 4514) {
                        // this code is reported through an event instead of a toast
                        EventBus.getDefault().post(new PayEvent(PayEvent.EVENT_RECHARGE_FAIL).setMessage(response.readString("message")));
                    } else {
                        SingleToast.showShort(response.readString("message"));
                    }
                }
                // Runs on every response path, including the ones that launched a purchase.
                hideLoading();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWalletInfo(PayEvent walletInfo) {

        // Redraws from the event's wallet info without touching the shared cache; null info is
        // ignored by updateGoldDisplay.
        if (walletInfo.getEvent() == PayEvent.EVENT_REFRESH_WALLENT_INFO) {
            updateGoldDisplay(walletInfo.getWalletInfo());
        }
    }

    public void loadChargeList() {
        Map<String, String> params = RequestParams.create();
        params.put("channelType", "7");
        RxNetClient.getInstance().requestResult(UriProvider.getChargeList(), params,
                new RxNetClient.ResponseCallback<ServiceResult<List<ChargeBean>>>() {
                    @Override
                    public void onResponse(ServiceResult<List<ChargeBean>> response) {

                        // A successful response hands its list to setChargeList, which ignores
                        // null or empty lists.
                        if (response != null && response.isSuccess()) {
                            setChargeList(response.getData());
                            return;
                        }
                        // Shows the server message, or a generic message when there is no response
                        // at all.
                        showError(response == null ? StringResUtil.getString(R.string.data_anomalies) : response.getMessage());

                    }

                    @Override
                    public void onError(Exception thr) {
                        showError(thr.getMessage());
                    }
                });
    }

    public void updateGoldDisplay(WalletInfo info) {
        // Returns early if called before the views are bound or without wallet info.
        if (goldCoinView == null || info == null) return;
        Locale locale = Locale.ENGLISH;
        // The pattern gives at most two decimals and no grouping, and English symbols keep "." and
        // ASCII digits on any device locale. For example, 1234.5 shows as "1234.5" and 100.0 as
        // "100".
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(locale));
        String goldStr = df.format(info.goldNum);
        goldCoinView.setText(goldStr);
        if (getIntent() == null){
            return;
        }
        // The cost comes from the launching intent and defaults to 0 when absent.
        double cost = getIntent().getDoubleExtra("cost", 0);
        if (cost > 0) {
            // Shows the shortfall only when the balance is below the cost. For example, cost 150
            // and goldNum 120.25 give "29.75" in the still-need message, while a balance of 150 or
            // more hides the line.
            if (cost - info.goldNum > 0){
                remainCoinView.setText(String.format(StringResUtil.getFormatString(R.string.still_need_more_coins), df.format((cost - info.goldNum))));
                remainCoinView.setVisibility(View.VISIBLE);
            }else {
                remainCoinView.setVisibility(View.GONE);
            }
        }else {
            remainCoinView.setVisibility(View.GONE);
        }
    }
}
