/*
 * Checks the fetched wallet balance for the room-background screen. It then either starts photo
 * picking or opens recharge for the full cost.
 */
package com.minolin.live.room.avroom.activity;

import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;

class GoldCheckCallback extends RxNetClient.ResponseCallback<ServiceResult<WalletInfo>> {

  final RoomBgUploadActivity activity;

  GoldCheckCallback(RoomBgUploadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Exception e) {
    e.printStackTrace();
  }

  @Override
  public void onResponse(ServiceResult<WalletInfo> response) {
    // A null, failed or data-less response does nothing, and errors are only logged.
    if (response != null && response.isSuccess() && response.getData() != null) {
      WalletInfo gold = response.getData();

      // The needed gold is price per day times days. With 100 and 7 days that is 700: a balance of
      // 700 passes, while 699 opens recharge asking for 700.
      if (gold.goldNum >= activity.getPriceGold() * activity.getDays()) {
        RoomBgUploadActivity.startPicking(activity);
      } else {
        NewRechargeActivity.start(activity, "dark_theme",
            activity.getPriceGold() * activity.getDays());
      }
    }
  }
}
