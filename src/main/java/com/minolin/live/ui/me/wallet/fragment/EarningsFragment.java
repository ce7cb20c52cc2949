/*
 * Shows the diamond balance as a horizontally scrolling card and offers exchange-to-gold and
 * withdrawal buttons. The balance is refreshed from EarningsPresenter on every onResume and
 * rendered by showWalletInfo into BalanceAdapter, which sizes each card from the screen width.
 * Withdrawal takes two steps: the click sets pendingWithdraw and asks the presenter to check phone
 * binding. Then hasBindPhone opens the withdraw screen, or showBindPhoneHint opens the
 * phone-binding screen, and each acts only while the flag is set.
 */
package com.minolin.live.ui.me.wallet.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.ui.me.bills.activity.OrmosiaBillsActivity;
import com.minolin.live.ui.me.bills.activity.WithdrawBillsActivity;
import com.minolin.live.ui.me.wallet.activity.BinderPhoneActivity;
import com.minolin.live.ui.me.wallet.activity.ExchangeGoldActivity;
import com.minolin.live.ui.me.wallet.presenter.EarningsPresenter;
import com.minolin.live.ui.me.wallet.view.EarningsView;
import com.minolin.live.ui.me.withdraw.WithdrawActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mvp.RequiresPresenter;

@RequiresPresenter(EarningsPresenter.class)
public class EarningsFragment extends BaseMvpFragment<EarningsView, EarningsPresenter> implements EarningsView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    //点击提现后等待手机绑定检查结果
    private boolean pendingWithdraw;
    private BalanceAdapter adapter;
    /**
     * Screen width in pixels, set in initView; it is 0 until then, which would make cards
     * zero-width.
     */
    private int itemWidth = 0;

    @Override
    public void showBindPhoneHint(String hint) {
        // Hints that arrive without a withdrawal click are ignored; the flag stays set here, so a
        // later hasBindPhone still opens the withdraw screen.
        if (!pendingWithdraw) {
            return;
        } else {
            startActivity(new Intent(mContext, BinderPhoneActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_earnings;
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        adapter = new BalanceAdapter(R.layout.item_earnings_card);
        mRecyclerView.setAdapter(adapter);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        itemWidth = screenWidth;
    }

    @Override
    public void initListener() {

    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        // Each update replaces the adapter data with a fresh one-item list, so repeated refreshes
        // never stack cards.
        List<BalanceItem> list = new ArrayList<>();

        BalanceItem dimandItem = new BalanceItem();
        dimandItem.setAmount(walletInfo.diamondNum);
        dimandItem.setName("钻石余额");
        dimandItem.setTitle("钻石账单");
        list.add(dimandItem);
        adapter.setNewData(list);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void hasBindPhone() {
        if (!pendingWithdraw) {
            return;
        } else {
            // Clearing the flag before navigating keeps a repeated callback from opening the
            // withdraw screen twice.
            pendingWithdraw = false;
            startActivity(new Intent(mContext, WithdrawActivity.class));
        }
    }

    @OnClick({R.id.exchange_gold_btn})
    void onClickExchangeGold(View v) {
        startActivity(new Intent(mContext, ExchangeGoldActivity.class));
    }

    @OnClick({R.id.withdrawal_btn})
    void onClickWithdrawal(View v) {
        // The flag is set before the check is requested, so whichever result callback follows
        // treats it as a response to this click.
        pendingWithdraw = true;
        getMvpPresenter().checkBindPhone();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the exchange, withdraw and bill screens, so
        // the shown balance reflects their effects.
        getMvpPresenter().refreshWalletInfo(true);
    }

    /**
     * Holder for one card: title labels the bill link, name labels the balance and also decides
     * which bill screen a tap opens, and amount is shown with two decimals.
     */
    public static class BalanceItem {
        private String title;
        private String name;
        private double amount;

        public String getTitle() {
            return title;
        }
        public String getName() {
            return name;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Declared as an inner class so convert can use the fragment's startActivity, mContext and
     * itemWidth.
     */
    private class BalanceAdapter extends BaseQuickAdapter<BalanceItem, BaseViewHolder> {

        public BalanceAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, BalanceItem item) {
            TextView billtv = holder.getView(R.id.item_bill_tv);
            billtv.setText(item.getTitle());
            billtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing is by substring of the item's name; the item built in showWalletInfo
                    // matches the second branch and opens WithdrawBillsActivity, and a name
                    // matching neither does nothing.
                    if (item.getName().contains("ACME")) {
                        startActivity(new Intent(mContext, OrmosiaBillsActivity.class));
                    } else if (item.getName().contains("钻石")) {
                        startActivity(new Intent(mContext, WithdrawBillsActivity.class));
                    }
                }
            });
            TextView titleText = holder.getView(R.id.item_name_tv);
            titleText.setText(item.getName());
            TextView contentText = holder.getView(R.id.item_num_tv);
            // Two decimals in the device locale, so 3.5 diamonds shows as "3.50".
            contentText.setText(String.format(Locale.getDefault(), "%.2f", item.amount));

            final View bgLayout = holder.getView(R.id.item_bg_rl);
            ViewGroup.LayoutParams params = bgLayout.getLayoutParams();
            // Card width is the screen width divided by 1.07; for example, 1080 px gives 1009.35,
            // truncated to 1009.
            params.width = (int) (itemWidth / 1.07f);
            bgLayout.setLayoutParams(params);
            item.getName().contains("ACME");
        }
    }
}
