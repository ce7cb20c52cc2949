/*
 * Shows the gold balance and a three-column grid of charge products. Tapping a product makes it
 * the only selected one and remembers it, and the charge button hands that product's id to the
 * presenter. On creation the presenter loads the product list and refreshes the wallet. Results
 * come back through the BillListView callbacks: showBillList fills the grid and showWalletInfo the
 * balance, while errors and messages become toasts.
 */
package com.minolin.live.ui.me.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.pay.bean.ChargeBean;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.ui.me.wallet.adapter.ChargeAdapter;
import com.minolin.live.ui.me.wallet.presenter.WalletChargePresenter;
import com.minolin.live.ui.me.wallet.view.BillListView;

import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import mvp.RequiresPresenter;

/**
 * Recharge: the gold balance, the charge products in three columns and a charge button that pays
 * the selected product through WalletChargePresenter.createOrderAndPay.
 */
@RequiresPresenter(WalletChargePresenter.class)
public class ChargeActivity extends BaseMvpActivity<BillListView, WalletChargePresenter> implements BillListView {
    @BindView(R.id.toolbar)
    AppToolBar mToolBar;
    @BindView(R.id.tv_gold)
    TextView mTv_gold;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_charge)
    Button btnCharge;
    private final ChargeAdapter adapter = new ChargeAdapter();
    /**
     * Null until a product is tapped; while null, the charge button does nothing.
     */
    private ChargeBean selectedCharge;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChargeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        ButterKnife.bind(this);
        mToolBar.setOnBackBtnListener(v -> finish());
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            List<ChargeBean> list = adapter.getData();
            selectedCharge = list.get(position);
            // Sets isSelected on every item so exactly one product shows as selected: for position
            // 2 in a list of 6, only item 2 ends up true, and then the whole grid is redrawn.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isSelected = i == position;
            }
            adapter.notifyDataSetChanged();
        });
        btnCharge.setOnClickListener(v -> {
            if (selectedCharge != null) {
                getMvpPresenter().createOrderAndPay(this, String.valueOf(selectedCharge.chargeProdId));
            }
        });
        // Both requests start here once; the grid and the balance fill in asynchronously through
        // showBillList and showWalletInfo.
        getMvpPresenter().loadChargeList();
        getMvpPresenter().refreshWalletInfo(true);
    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        // goldNum is shown with one decimal in the device locale, so 12.5 gold reads 12.5, or 12,5
        // where the comma is the decimal mark.
        mTv_gold.setText(String.format(Locale.getDefault(), "%.1f", walletInfo.goldNum));
    }

    @Override
    public void showMessage(String msg) {
        toast(msg);
    }

    @Override
    public void showBillList(List list) {
        adapter.setNewData(list);
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void showError(String message) {
        toast(message);
    }

    @Override
    public void showRecords(List banners) {
    }
}
