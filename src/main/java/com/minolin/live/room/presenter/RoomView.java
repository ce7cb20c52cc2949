package com.minolin.live.room.presenter;

import com.minolin.core.gift.GiftSendInfo;
import com.minolin.core.redpacket.bean.ActionDialogInfo;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

/**
 * A room screen as RoomPresenter drives it: the user's mic, gift sends and their balance, the
 * room's activity dialogs and barrages.
 */
public interface RoomView extends BaseView {

    void onMuteChanged(boolean mute);

    void refreshGiftSelector();

    void refreshGiftBalance();

    void showLackOfCandyDialog();

    void showNoBalanceDialog();

    void showInviteOnMicTip();

    void onGiftSentInfo(GiftSendInfo info);

    void onGiftSendResult(boolean isBackPack, int giftId, long targetUid, List<Long> uidList, int giftCount, int luckyStatus, long currentUserId);

    /**
     * Heard from IRedPacketCoreClient after RoomPresenter.getActionDialog.
     */
    void onGetActionDialog(List<ActionDialogInfo> actionDialogInfoList);

    void onGetActionDialogError(String error);

    void onBarrageResult(int resCode, String msg, int freeBarrage);
}
