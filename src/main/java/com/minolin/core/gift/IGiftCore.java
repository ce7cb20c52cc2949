/*
 * Declares the gift module's operations, as a core module, for callers that work through the
 * interface. These cover sending live, combo and private-chat gifts; loading, caching and looking
 * up room and pack gift lists; and feeding room messages in, with a single listener hook for gift
 * messages. They also cover several server queries that answer through RxNetClient response
 * callbacks. Results come back through ResultCallback or ResponseCallback arguments, so callers
 * must not expect a value from most of these void methods.
 */
package com.minolin.core.gift;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minolin.core.agency.bean.GiftLaborUnionInfoDetail;
import com.minolin.core.user.bean.SimpleUserInfo;
import com.minolin.framework.coremanager.ICoreModule;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import callback.ResultCallback;

import java.util.List;

/**
 * 礼物核心类接口
 */
public interface IGiftCore extends ICoreModule {
    /**
     * Register and unregister form a pair; unregister takes no argument, so it cannot name one
     * listener among several.
     */
    void registerGiftMsgListener(GiftCoreImpl.GiftMsgListener giftMsgListener);

    void unRegisterGiftMsgListener();

    /**
     * 发送普通礼物消息
     */
    void sendLiveGift(boolean batchGift,
                      int action,
                      GiftInfo gift,
                      int giftNum,
                      long roomUid,
                      List<Long> targetUids,
                      int finalNum,
                      long comboId,
                      long goldPrice,
                      long giftPurseGoldNum,
                      ResultCallback<GiftCoreImpl.GiftSendCallbackData> giftSendCallback);

    /**
     * Takes no callback, so a caller gets no success or failure result from this method.
     */
    void sendComboGiftMsg(boolean isBatchGift,
                            GiftInfo giftInfo,
                            List<SimpleUserInfo> uidList,
                            boolean isFamilyMode,
                            long familyId,
                            long packGiftId);

    /**
     * Three ways to load gift lists: the no-argument form, an explicit cache flag with a list
     * type, and a form whose name says it loads only when nothing is held yet.
     */
    void requestGiftInfos();

    void requestGiftInfos(boolean useCache, int giftListType);
    
    void requestGiftInfosIfEmpty();

    /**
     * Returns the list directly rather than through a callback, with the same cache flag and list
     * type as requestGiftInfos.
     */
    List<GiftInfo> getGiftInfosByType(boolean useCache, int giftListType);

    /**
     * The room's gift, or the pack's, with this id, among those loaded; null when none is.
     */
    GiftInfo findGiftInfoById(int giftId);

    /**
     * 用于私聊页的送礼
     */
    void sendPrivateChatGift(int action,
                             GiftInfo giftInfo, int giftNum, long targetUid,
                             int finalNum, ResultCallback<Boolean> giftSendCallback);

    /****************************查询背包礼物相关**********************************************/
    void requestPackGiftList();

    /**
     * Pairs with requestPackGiftList; once cleared, pack gifts must be requested again before they
     * can be shown.
     */
    void clearPackGiftList();

    void updateGamifyGiftInfo(UpgradeGiftInfo gamifyGiftInfo);

    /**
     * Entry point for incoming chat room messages.
     */
    void onReceiveChatRoomMessages(ChatRoomMessage giftMsg);

    /**
     * This and the methods below report server replies through RxNetClient.ResponseCallback,
     * several wrapped in ServiceResult.
     */
    void getGiftLaborUnionDetail(long agencyId, RxNetClient.ResponseCallback<ServiceResult<GiftLaborUnionInfoDetail>> responseCallback);

    void getLuckyBannerInfo(RxNetClient.ResponseCallback<SafeJsonObject> callback);

    void checkSendGiftToSelf(RxNetClient.ResponseCallback<SafeJsonObject> callback);

    /**
     * Tells the current room about a big prize the user has just drawn.
     */
    void sendLotteryMeg(EggGiftInfo gift, int giftNum);

    void getCustomGiftProgress(long username, RxNetClient.ResponseCallback<ServiceResult<CustomGiftProgInfo>> callback);

    /**
     * Searches gifts by type with a text key and a page size.
     */
    void searchGift(int giftType, String speedKey, int pageSizes, RxNetClient.ResponseCallback<ServiceResult<GiftPanelInfo>> callback);
}
