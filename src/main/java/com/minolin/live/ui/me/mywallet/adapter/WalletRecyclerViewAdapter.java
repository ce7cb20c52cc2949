/*
 * Binds the wallet screen's rows: each WalletInfo's item type, 1, 2 or 3, picks a binder that sets
 * the row's icon, title and number and wires its buttons. Gold and diamond numbers are read from
 * the pay core's stored wallet at bind time. The red packet number comes from walletNumber, which
 * the screen sets through setWalletNumber. Each button reports a tap to the click listener as the
 * row's item type plus a position code, either the row's index or a fixed 1, 2 or 3, and does
 * nothing while no listener is set.
 */
package com.minolin.live.ui.me.mywallet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.R;
import com.minolin.live.ui.home.adpater.LiveStreamRecyclerAdapter;

import java.util.List;
import java.util.Locale;

public class WalletRecyclerViewAdapter extends BaseMultiItemQuickAdapter<WalletInfo, BaseViewHolder> {

    private String walletNumber = "";
    private int itemWidth = 0;
    private Context context;
    /**
     * Every call from this adapter passes null for the view and the extra argument, so receivers
     * get only the item type and position.
     */
    private LiveStreamRecyclerAdapter.LiveItemClickListener itemClickListener;

    public WalletRecyclerViewAdapter(List<WalletInfo> data, Context context) {
        this(data);
        this.context = context;
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30.0F) - ScreenUtils.dip2px(context, 10.0F)) / 2;
    }

    public WalletRecyclerViewAdapter(List<WalletInfo> data) {
        super(data);
        // All three types share one layout; the binders differ only in which views they fill, show
        // and wire.
        addItemType(1, R.layout.item_walletrecycleview_layout);
        addItemType(2, R.layout.item_walletrecycleview_layout);
        addItemType(3, R.layout.item_walletrecycleview_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletInfo item) {

        switch (item.getItemType()) {
            case 1:
                bindGoldItem(helper, item);
                break;
            case 2:
                bindDiamondItem(helper, item);
                break;
            case 3:
                bindRedPacketItem(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindRedPacketItem(BaseViewHolder helper, WalletInfo item) {
        ((ImageView) helper.getView(R.id.iv_2)).setImageResource(R.mipmap.ic_tiqu);
        ((TextView) helper.getView(R.id.tv_title)).setText("红包余额");
        ((TextView) helper.getView(R.id.tv_number)).setText(walletNumber);
        ((TextView) helper.getView(R.id.tv_tips)).setVisibility(View.VISIBLE);
        // The extract button sends the row's index and the rule button the fixed code 3; while
        // this row sits at index 2 the two never clash.
        helper.getView(R.id.iv_2).setOnClickListener(v -> onRedPacketExtractClick(item, v));
        helper.getView(R.id.iv_1).setOnClickListener(v -> onRedPacketRuleClick(item, v));
    }

    private void onRedPacketExtractClick(WalletInfo item, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item.getItemType(), null, getData().indexOf(item), null);
        }
    }

    private void onRedPacketRuleClick(WalletInfo item, View v) {
        if (itemClickListener != null) {
            // 3 tells the rule button from the extract button, which sends the row's index.
            itemClickListener.onItemClick(item.getItemType(), null, 3, null);
        }
    }

    private void bindDiamondItem(BaseViewHolder helper, WalletInfo item) {
        ((ImageView) helper.getView(R.id.iv_2)).setImageResource(R.mipmap.ic_tixian);
        ((ImageView) helper.getView(R.id.iv_3)).setVisibility(View.VISIBLE);
        ((TextView) helper.getView(R.id.tv_title)).setText("钻石余额");

        // Until the wallet is fetched the number stays empty, as on the gold row.
        WalletInfo walletInfo = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo();
        if (walletInfo != null) {
            // diamondNum is shown with one decimal in the device's locale, so 12.34 becomes
            // "12.3", or "12,3" where a comma is the decimal mark.
            double total = walletInfo.diamondNum;
            ((TextView) helper.getView(R.id.tv_number)).setText(String.format(Locale.getDefault(), "%.1f", total));
        }

        // iv_2 (onDiamondWithdrawClick) sends 1, iv_3 (onDiamondExchangeClick) sends 2, and iv_1
        // (onDiamondRecordClick) sends 3; the screen keys on these fixed codes, not the row's
        // index.
        helper.getView(R.id.iv_2).setOnClickListener(v -> onDiamondWithdrawClick(item, v));
        helper.getView(R.id.iv_3).setOnClickListener(v -> onDiamondExchangeClick(item, v));
        helper.getView(R.id.iv_1).setOnClickListener(v -> onDiamondRecordClick(item, v));
    }

    private void onDiamondWithdrawClick(WalletInfo item, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item.getItemType(), null, 1, null);
        }
    }

    private void onDiamondExchangeClick(WalletInfo item, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item.getItemType(), null, 2, null);
        }
    }

    private void onDiamondRecordClick(WalletInfo item, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item.getItemType(), null, 3, null);
        }
    }

    private void bindGoldItem(BaseViewHolder helper, WalletInfo item) {
        // Any exception in this block, such as one from getCurrentWalletInfo returning null, is
        // swallowed and leaves the number unset, while the click handlers below are still wired.
        try {
            ((ImageView) helper.getView(R.id.iv_2)).setImageResource(R.mipmap.ic_chongzhi);
            ((TextView) helper.getView(R.id.tv_title)).setText("金币余额");
            double total = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo().getGoldNum();
            ((TextView) helper.getView(R.id.tv_number)).setText(String.format(Locale.getDefault(), "%.1f", total));
        } catch (Exception e) {
        }

        helper.getView(R.id.iv_2).setOnClickListener(v -> onGoldRechargeClick(item, v));
        helper.getView(R.id.iv_1).setOnClickListener(v -> onGoldRecordClick(item, v));
    }

    private void onGoldRechargeClick(WalletInfo item, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item.getItemType(), null, getData().indexOf(item), null);
        }
    }

    private void onGoldRecordClick(WalletInfo item, View v) {
        if (itemClickListener != null) {
            // 3 tells the record button from the recharge button, which sends the row's index.
            itemClickListener.onItemClick(item.getItemType(), null, 3, null);
        }
    }

    /**
     * Replaces the rows through the base adapter's setNewData.
     */
    public void setData(List<WalletInfo> giftInfos) {
        setNewData(giftInfos);
    }

    public void setItemClickListener(LiveStreamRecyclerAdapter.LiveItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only the red packet row shows this text, but notifyDataSetChanged rebinds every row, so a
     * call also refreshes gold and diamond from the pay core.
     */
    public void setWalletNumber(String walletNumber) {
        this.walletNumber = walletNumber;
        notifyDataSetChanged();
    }

}
