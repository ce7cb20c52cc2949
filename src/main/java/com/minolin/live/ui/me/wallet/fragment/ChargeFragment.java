/*
 * Shows the gold balance and a three-column grid of charge packages, lets the user pick one, and
 * starts a payment for it through ChargePresenter. initView requests the package list, and
 * showChargeList preselects the package priced 48 into selectedCharge, which item taps then
 * replace. Tapping the charge button calls requestChargeOptions; showPayChoices, a ChargeView
 * callback, offers two action sheet entries that pass the selected product ID with the channel
 * string "alipay" or "wx" to requestCharge. The balance is refreshed whenever the fragment becomes
 * visible, and it is also pushed in through onWalletInfoUpdate.
 */
package com.minolin.live.ui.me.wallet.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.home.BannerInfo;
import com.minolin.core.pay.IPayCoreClient;
import com.minolin.core.pay.bean.ChargeBean;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.base.view.TitleBar;
import com.minolin.live.ui.me.wallet.adapter.ChargeAdapter;
import com.minolin.live.ui.me.wallet.presenter.ChargePresenter;
import com.minolin.live.ui.me.wallet.view.ChargeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import actionsheet.ActionSheetItem;
import mvp.RequiresPresenter;

@RequiresPresenter(ChargePresenter.class)
public class ChargeFragment extends BaseMvpFragment<ChargeView, ChargePresenter>
    implements ChargeView, View.OnClickListener {

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_gold)
  TextView mTv_gold;
  @BindView(R.id.title_bar)
  TitleBar mTitleBar;
  @BindView(R.id.tv_charge)
  TextView btnCharge;
  @BindString(R.string.charge)
  String activityTitle;

  /**
   * Package whose chargeProdId is sent when paying; it stays null until a list arrives with a
   * 48-priced entry or the user taps an item, and showPayChoices does nothing while it is null.
   */
  private ChargeBean selectedCharge;
  private ChargeAdapter adapter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_charge;
  }

  @Override
  public void initView() {
    mTitleBar.setVisibility(View.GONE);
    mRecyclerView.setLayoutManager(
        new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
    adapter = new ChargeAdapter();
    mRecyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(this::onChargeItemClick);
    // The list is requested only after the adapter is attached, so showChargeList always has an
    // adapter to fill.
    getMvpPresenter().loadChargeList();
  }

  @Override
  public void initListener() {
    btnCharge.setOnClickListener(this);
  }

  @Override
  public void initData() {

  }

  @Override
  public void showWalletInfo(WalletInfo walletInfo) {
    // Formats goldNum with one decimal in the device locale, so a value of 12.5 shows as "12.5",
    // or "12,5" where a comma is the decimal mark.
    mTv_gold.setText(String.format(Locale.getDefault(), "%.1f", walletInfo.goldNum));
  }

  @Override
  public void showChargeList(List<ChargeBean> list) {
    // A null or empty list leaves both the grid and selectedCharge unchanged.
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        ChargeBean chargeBean = list.get(i);
        // Only entries whose money equals 48 are marked; if several match, the last becomes
        // selectedCharge, and if none match the previous selection, possibly null, is kept.
        chargeBean.isSelected = chargeBean.getMoney() == 48;
        if (48 == chargeBean.getMoney()) {
          selectedCharge = chargeBean;
        }
      }
      adapter.setNewData(list);
    }
  }
  @Override
  public void showPayChoices() {
    // No menu appears when nothing is selected or the fragment has no context.
    if (selectedCharge == null || mContext == null) {
      return;
    }
    // Each entry's action runs on tap and reads selectedCharge at that moment, so a selection made
    // after the sheet is built is still the one paid for.
    ActionSheetItem alipay =
        new ActionSheetItem(getString(R.string.charge_alipay), () -> payWithAlipay());
    ActionSheetItem webchat =
        new ActionSheetItem(getString(R.string.charge_webchat), () -> payWithWechat());
    // mContext is cast to BaseActivity to reach its dialog manager, so the host must be a
    // BaseActivity.
    List<ActionSheetItem> payMenuItemList = new ArrayList<>();
    payMenuItemList.add(alipay);
    payMenuItemList.add(webchat);
    ((BaseActivity) mContext).getDialogManager()
        .showActionSheet(payMenuItemList,
            getString(R.string.cancel),
            false);
  }

  private void payWithAlipay() {
    // The product ID travels as a string; the channel code is the only difference from
    // payWithWechat.
    getMvpPresenter().requestCharge(mContext, String.valueOf(selectedCharge.chargeProdId), "alipay");
  }

  private void payWithWechat() {
    getMvpPresenter().requestCharge(mContext, String.valueOf(selectedCharge.chargeProdId), "wx");
  }

  @Override
  public void showBanners(List<BannerInfo> bannerInfos) {

  }

  @Override
  public void showMessage(String msg) {
    toast(msg);
  }

  @Override
  public void showError(String msg) {
    toast(msg);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public void getChargeOrOrderInfoFail(String error) {
    // Prefixes the error text with a fixed failure message before toasting it.
    toast("发起充值失败" + error);
  }

  @Override
  public void onClick(View view) {
    // Only the charge button is registered with this listener, in initListener.
    if (view.getId() == R.id.tv_charge) {
      getMvpPresenter().requestChargeOptions();
    }
  }

  /**
   * The adapter parameter is unused; this.adapter holds the list. Tapping position 2 makes the
   * third package selectedCharge, clears isSelected on every other entry, and redraws the whole
   * grid.
   */
  private void onChargeItemClick(BaseQuickAdapter adapter, View view, int position){
    List<ChargeBean> chargeList = this.adapter.getData();
    if (ListUtils.isEmpty(chargeList)) {
      return;
    }
    selectedCharge = chargeList.get(position);
    for (int i = 0, size = chargeList.size(); i < size; i++) {
      ChargeBean chargeBean = chargeList.get(i);
      chargeBean.isSelected = position == i;
    }
    this.adapter.notifyDataSetChanged();
  }

  /**
   * Receives IPayCoreClient wallet updates through CoreClientBinding; unlike showWalletInfo it
   * formats with the charge_gold string resource and ignores a null wallet.
   */
  @CoreClientBinding(coreClientClass = IPayCoreClient.class)
  public void onWalletInfoUpdate(WalletInfo walletInfo) {
    if (walletInfo != null) {
      mTv_gold.setText(getString(R.string.charge_gold, walletInfo.getGoldNum()));
    }
  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showResult(String result, boolean reset, boolean hasMore) {

  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Reloads the balance each time the fragment becomes visible to the user, not just when it is
    // first shown.
    if (isVisibleToUser) {
      getMvpPresenter().refreshWalletInfo(true);
    }
  }
}
