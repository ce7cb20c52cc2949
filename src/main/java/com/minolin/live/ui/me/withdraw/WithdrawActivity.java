/*
 * Drives the withdrawal screen: it shows the diamond or YOOY balance, a three-column grid of cash
 * products fetched per exchange type, and the bound WeChat or Alipay account. Tapping a product
 * keeps it selected only if checkBalance accepts it. The withdraw button then opens a confirm
 * dialog whose ConfirmExchangeListener reads selectedItem and the package getters. Binding results
 * arrive through onActivityResult and set withdrawWay and bound, which markWdItems uses to flag
 * products. List answers reach onGetWithdrawList and onGetWithdrawListFail through
 * CoreClientBinding, and a RefreshInfo event re-requests the user info.
 */
package com.minolin.live.ui.me.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.withdraw.IWithdrawCore;
import com.minolin.core.withdraw.IWithdrawCoreClient;
import com.minolin.core.withdraw.bean.RefreshInfo;
import com.minolin.core.withdraw.bean.WithdrawInfo;
import com.minolin.core.withdraw.bean.WithdrwaListInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.wallet.adapter.WithdrawJewelAdapter;
import com.minolin.live.ui.web.CommonWebViewActivity;

import app.urls.WebUrls;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {
    /**
     * Public because ConfirmExchangeListener reads it directly. It is set on every item tap before
     * the balance check runs, and restored to the previous item if the check fails.
     */
    public WithdrwaListInfo selectedItem;
    /**
     * Starts as an empty instance rather than null, so onActivityResult can store account details
     * into it and checkBalance can read it at any time.
     */
    private WithdrawInfo withdrawInfo = new WithdrawInfo();

    private TextView accountText;// 账号
    private TextView accountNameText; // 账号名称
    private RelativeLayout boundLayout;
    private FrameLayout bindLayout;
    private TextView unbindingContentText;
    private Button withdrawButton; // 提现
    private RecyclerView recyclerView;
    private WithdrawJewelAdapter jewelAdapter; // 钻石的适配器
    private TextView balanceValue;
    private TextView balanceLabel;
    private TextView balanceWithIcon;
    private AppToolBar toolbar;
    private ImageView alipayIcon;
    /**
     * Set true by either bound view and never reset in this class; markWdItems flags products only
     * while it is true.
     */
    private boolean bound = false;
    /**
     * Stays -1 until a binding result arrives, and ConfirmExchangeListener refuses to send a
     * request while it is -1.
     */
    private int withdrawWay = -1;//1:微信  2:支付宝   提现方式
    /**
     * Chooses both which balance checkBalance compares and which list requestWithdrawList fetches;
     * the balance label click flips it between 1 and 2.
     */
    private int exchangeType = 1;//1:钻石 2:YOOY

    private String weixinName;
    private String weixinPhone;
    private String weixinOpenId;
    private String alipayName;
    private String alipayPhone;


    private void bindViews() {
        balanceWithIcon = findViewById(R.id.tv_diamondNum_withdraw);
        balanceValue = findViewById(R.id.tv_diamondNums);
        unbindingContentText = findViewById(R.id.unbinding_content_tv);
        bindLayout = findViewById(R.id.rly_binder);
        boundLayout = findViewById(R.id.rly_binder_succeed);
        accountText = findViewById(R.id.tv_user_zhifubao);
        accountNameText = findViewById(R.id.tv_user_zhifubao_name);
        recyclerView = findViewById(R.id.recyclerView);
        toolbar = findViewById(R.id.toolbar);
        withdrawButton = findViewById(R.id.btn_withdraw);
        alipayIcon = findViewById(R.id.zhifubao);
        balanceLabel = findViewById(R.id.withdraw_balance_tv);
    }

    /**
     * 校验余额、账号
     */
    private boolean checkBalance() {
        // A missing info object or an unbound phone rejects silently with no toast; a null
        // selectedItem also ends in false below.
        if (withdrawInfo == null || withdrawInfo.isNotBoundPhone) {
            return false;
        }
        if (selectedItem != null) {
            // Both modes compare against the item's diamondNum; with a balance of 100 and an item
            // needing 120, the toast shows and the caller undoes the tap.
            if (exchangeType == 1) {
                if (withdrawInfo.diamondNum >= selectedItem.diamondNum) { // 验证
                    return true;
                } else {
                    toast("您的钻石不足以进行此次提取！");
                }
            } else {
                if (withdrawInfo.redbeanNum >= selectedItem.diamondNum) { // 验证
                    return true;
                } else {
                    toast("您的YOOY不足以进行此次提取！");
                }
            }
        }
        return false;
    }

    /**
     * 点击提现条目的后，选中子项
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onJewelItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (jewelAdapter == null || ListUtils.isEmpty(jewelAdapter.getData())) {
            return;
        }
        // checkBalance takes no argument and reads selectedItem, so the tapped item must be
        // assigned before calling it.
        WithdrwaListInfo previousItem = selectedItem;
        selectedItem = jewelAdapter.getData().get(position);
        if (checkBalance()) { // 校验余额、账号
            int count = jewelAdapter.getData().size();
            // Marks only the tapped position, so exactly one product shows as selected after an
            // accepted tap.
            for (int i = 0; i < count; i++) {
                jewelAdapter.getData().get(i).isSelected = position == i;
            }
            jewelAdapter.notifyDataSetChanged();
        } else {
            selectedItem = previousItem;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; request code 1000 carries the WeChat binding and
        // 1001 the Alipay binding, and each needs non-null extras.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            //微信
            if (requestCode == 1000 && extras != null) {
                weixinName = extras.getString("weixin_name", "");
                weixinOpenId = extras.getString("weixin_open_id", "");
                weixinPhone = extras.getString("weixin_phone", "");

                accountText.setText("电话: " + weixinPhone);
                accountNameText.setText("微信名: " + weixinName);
                // Copied into withdrawInfo because showWeixinBound reads the name and phone from
                // there and rewrites the two labels just set.
                withdrawInfo.weixinName = weixinName;
                withdrawInfo.phone = weixinPhone;
                //绑定成功
                showWeixinBound();
            } else if (requestCode == 1001 && extras != null) {
                //支付宝
                alipayName = extras.getString("alipay_name", "");
                alipayPhone = extras.getString("alipay_phone", "");

                // The same values are mirrored into withdrawInfo, while the request itself takes
                // them from the alipayName and alipayPhone fields through the getters.
                withdrawInfo.alipayAccount = alipayPhone;
                withdrawInfo.alipayAccountName = alipayName;
                //绑定成功
                showAlipayBound(alipayPhone, alipayName);
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onHelpClick(View view) {
        CommonWebViewActivity.start(this, WebUrls.WITHDRAW_GUIDE);
    }

    private void onWithdrawClick(View view) {
        if (selectedItem == null) {
            toast("未选择提取金额");
            return;
        }
        // A new listener is made per click; it reads selectedItem when the user confirms, not when
        // the dialog opens.
        getDialog().showOkCancelDialog("您将要兑换" + selectedItem.getCashProdName(), true, new ConfirmExchangeListener(this));
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        CoreManager.getCore(IWithdrawCore.class).getWithdrawUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    /**
     * 请求可用提现列表
     */
    private void requestWithdrawList(int exchangeType) {
        CoreManager.getCore(IWithdrawCore.class).getWithdrawList(exchangeType);
    }

    /**
     * 已绑定提现方式
     *
     * @param list
     */
    private void markWdItems(List<WithdrwaListInfo> list) {
        // Null or empty lists are left alone, and items are only ever set to true, never cleared.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (bound) {
            for (WithdrwaListInfo item : list) {
                item.setWd(true);
            }
        }
    }

    /**
     * 显示微信已绑定
     */
    private void showWeixinBound() {
        // Way 1 selects the WeChat branch in ConfirmExchangeListener, which also needs
        // weixinOpenId to be non-empty.
        withdrawWay = 1;
        bound = true;
        bindLayout.setVisibility(View.GONE);
        boundLayout.setVisibility(View.VISIBLE);
        // Products already in the grid are flagged now, while lists fetched later are flagged in
        // onGetWithdrawList; this needs initData to have created jewelAdapter.
        markWdItems(jewelAdapter.getData());
        jewelAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(withdrawInfo.weixinName)) {
            accountNameText.setText("微信名：" + withdrawInfo.weixinName);
        } else {
            // With no WeChat name on record, the cached login nickname is shown instead; if that
            // is also missing, the label keeps its earlier text.
            UserInfo cacheLoginUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (cacheLoginUserInfo != null && !TextUtils.isEmpty(cacheLoginUserInfo.getNick())) {
                accountNameText.setText("微信名：" + cacheLoginUserInfo.getNick());
            }
        }

        accountText.setText("电话：" + withdrawInfo.phone);
    }

    /**
     * 显示支付宝已绑定
     */
    private void showAlipayBound(String alipayAccount, String alipayName) {
        withdrawWay = 2;
        bound = true;
        // The name label is forced visible here, unlike the WeChat path, which never changes its
        // visibility.
        if (View.GONE == accountNameText.getVisibility()) {
            accountNameText.setVisibility(View.VISIBLE);
        }
        bindLayout.setVisibility(View.GONE);
        boundLayout.setVisibility(View.VISIBLE);
        markWdItems(jewelAdapter.getData());
        jewelAdapter.notifyDataSetChanged();
        accountText.setText(getString(R.string.txt_withdraw_alipay_account, alipayAccount));
        accountNameText.setText(getString(R.string.txt_withdraw_alipay_name, alipayName));
    }

    private void bindListeners() {
        // 切换钻石 / YOOY 余额
        balanceLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed by onGetWithdrawList or onGetWithdrawListFail, which answer the list
                // request sent at the end of this handler.
                getDialog().showProgressDialog(WithdrawActivity.this);
                Drawable drawable1 = null;
                if (exchangeType == 1) {
                    exchangeType = 2;
                    // The label names the balance a further tap switches to, while balanceWithIcon
                    // names the one now shown. After switching to type 2, a redbeanNum of 12.5
                    // shows as 12.50, using the default locale's decimal sign.
                    balanceLabel.setText("钻石余额");
                    balanceValue.setText(String.format(Locale.getDefault(), "%.2f",
                            withdrawInfo.redbeanNum));
                    balanceWithIcon.setText("YOOY余额");
                    drawable1 = getResources().getDrawable((R.drawable.icon_ormosia));
                    UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
                    if (userInfo != null) {
                        // In YOOY mode an anchor status of 4 disables withdrawing; with no cached
                        // user, the button keeps its current state.
                        if (userInfo.getAnchorStatus() == 4) {
                            withdrawButton.setEnabled(false);
                        } else {
                            withdrawButton.setEnabled(true);
                        }
                    }
                } else {
                    exchangeType = 1;
                    balanceLabel.setText("YOOY余额");
                    balanceValue.setText(String.format(Locale.getDefault(), "%.2f",
                            withdrawInfo.diamondNum));
                    balanceWithIcon.setText("钻石余额");
                    drawable1 = getResources().getDrawable((R.drawable.ic_with_draw_diamond));
                    // Diamond mode always re-enables the button, undoing any disable set in YOOY
                    // mode.
                    withdrawButton.setEnabled(true);
                }
                if (drawable1 != null) {
                    // setCompoundDrawables draws nothing without bounds, so the bounds are set to
                    // the image's minimum size first.
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                            drawable1.getMinimumHeight());
                    balanceWithIcon.setCompoundDrawables(drawable1, null, null, null);
                }

                // The grid is refetched for the new type, and the answer replaces the adapter data
                // in onGetWithdrawList.
                requestWithdrawList(exchangeType);
            }
        });

        toolbar.setOnBackBtnListener(WithdrawActivity.this::onBackClick);
        toolbar.setOnRightBtnClickListener(WithdrawActivity.this::onHelpClick);
        withdrawButton.setOnClickListener(WithdrawActivity.this::onWithdrawClick);
    }

    private void initData() {
        // The adapter must exist before the first list answer arrives, because onGetWithdrawList
        // and both bound views call into jewelAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        jewelAdapter = new WithdrawJewelAdapter();
        jewelAdapter.setOnItemClickListener(this::onJewelItemClick);
        recyclerView.setAdapter(jewelAdapter);
        requestUserInfo();
        requestWithdrawList(exchangeType);
    }

    /**
     * Package-private getters used by ConfirmExchangeListener when the user confirms.
     */
    int getWithdrawWay() {
        return withdrawWay;
    }

    int getExchangeType() {
        return exchangeType;
    }

    String getWeixinName() {
        return weixinName;
    }

    String getWeixinOpenId() {
        return weixinOpenId;
    }

    String getAlipayName() {
        return alipayName;
    }

    String getAlipayPhone() {
        return alipayPhone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before listeners and data setup, because both of those dereference the
        // view fields.
        setContentView(R.layout.activity_withdraw);
        bindViews();
        bindListeners();
        initData();
    }

    /**
     * Runs on the main thread; a RefreshInfo event only re-requests the user info and leaves the
     * product list as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshInfo refreshInfo) {
        requestUserInfo();
    }

    /**
     * The list's answer fills the product grid. It, or its failure, closes the progress dialog that
     * switching the balance shows.
     */
    @CoreClientBinding(coreClientClass = IWithdrawCoreClient.class)
    public void onGetWithdrawList(List<WithdrwaListInfo> list) {
        getDialog().dismissDialog();
        // Flags are applied before setNewData so the new rows already show the bound state.
        markWdItems(list);
        jewelAdapter.setNewData(list);
    }

    @CoreClientBinding(coreClientClass = IWithdrawCoreClient.class)
    public void onGetWithdrawListFail(String error) {
        getDialog().dismissDialog();
        // The error text from the core is shown unchanged.
        toast(error);
    }
}
