/*
 * Declares the user module's contract: loading, caching, searching and updating user profiles,
 * plus room rankings, sharing, sign-in, likes, visitors, photos, agency invites and VIP/SVIP
 * tiers. Calls come in two styles. Void requests with no callback give the caller nothing back
 * from the call itself. Other requests hand a ServiceResult or SafeJsonObject to an
 * RxNetClient.ResponseCallback, and a few use RequestCallback2 or ResultCallback instead. Cache
 * readers such as getCacheUserInfoByUid return a UserInfo directly. Setter/getter pairs are
 * declared for a top and a second partition id.
 */
package com.minolin.core.user;

import com.minolin.core.firstcharge.FirstChargeResult;
import com.minolin.core.user.bean.AgencyInfo;
import com.minolin.core.user.bean.LangInfo;
import com.minolin.core.user.bean.LevelExpInfo;
import com.minolin.core.user.bean.LikeInfo;
import com.minolin.core.user.bean.ServerWidePrize;
import com.minolin.core.user.bean.SimpleUserInfo;
import com.minolin.core.user.bean.SpecialResult;
import com.minolin.core.user.bean.SvipInfo;
import com.minolin.core.user.bean.SvipReward;
import com.minolin.core.user.bean.SvipUpgradeInfo;
import com.minolin.core.user.bean.UserChatInfo;
import com.minolin.core.user.bean.UserCheckInfo;
import com.minolin.core.user.bean.UserExtInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.bean.UserPhoto;
import com.minolin.core.user.bean.UserSpaceInfo;
import com.minolin.core.user.bean.VipInfo;
import com.minolin.core.user.bean.VisitorInfo;
import com.minolin.framework.coremanager.ICoreModule;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import callback.ResultCallback;

import java.util.List;

public interface IUserCore extends ICoreModule {

    /**
     * 新增照片墙照片
     */
    void requestAddPhoto(String photofirend);

    /**
     * 删除照片墙照片
     */
    void requestDeletePhoto(long id);
    /**
     * 根据uid获取用户信息
     */
    void requestUserInfo(long uid);

    /**
     * Overload that reports the loaded UserInfo through a RequestCallback2, unlike the
     * single-argument form, which gives the caller no result.
     */
    void requestUserInfo(long uid, RequestCallback2<UserInfo> callback);

    /**
     * 获取用户详细信息
     */
    void requestUserInfoDetail(long uid);

    /**
     * 更新当前登录用户信息
     */
    void updateCurrentUserInfo(long uid);

    /**
     * 获取用户缓存信息
     */
    UserInfo getCacheUserInfoByUid(long uid);

    /**
     * Synchronous read of the logged-in user's cached UserInfo, with no network callback involved.
     */
    UserInfo getCacheLoginUserInfo();

    /**
     * Returns extended info for a uid as a UserExtInfo, a separate type from the UserInfo the
     * other cache readers return.
     */
    UserExtInfo getExtInfoCache(long uid);

    /**
     * Another synchronous UserInfo lookup by uid, answered directly rather than through a
     * callback.
     */
    UserInfo getInfoCache(long uid);

    /**
     * 获取用户缓存信息
     */
    UserInfo getCacheUserInfoByUid(long uid, boolean localFirst);


    /**
     * Adds a needDetail flag to the two-argument overload; the answer is still returned directly
     * as a UserInfo.
     */
    UserInfo getCacheUserInfoByUid(long uid, boolean localFirst, boolean needDetail);

    /**
     * 搜索用户信息
     */
    void searchUserInfo(String searchKey, int page, int pageSize);

    /**
     * Takes both a size and a pageSize, plus a nexttime value and an isMine flag; results arrive
     * as a ServiceResult list of UserChatInfo.
     */
    void queryRoomPublicChatList(long roomId, long nexttime, int size, int pageSize, boolean isMine, RxNetClient.ResponseCallback<ServiceResult<List<UserChatInfo>>> callback);

    /**
     * Takes no arguments and no callback, so nothing about its outcome reaches the caller.
     */
    void updateUserLang();
    /**
     * 获取语言列表
     */
    void getLangList(RxNetClient.ResponseCallback<ServiceResult<List<LangInfo>>> callback);
    /**
     * 获取房间内排行榜
     */
    void getRoomRank(long roomId, String cycleType, int pageNo, RxNetClient.ResponseCallback<SafeJsonObject> callback);
    /**
     * 获取房间内魅力值排行榜
     */
    void getCharmRank(int pageNo, int pageSize, String cycleType, RxNetClient.ResponseCallback<SafeJsonObject> callback);

    /**
     * 获取用户所在地信息
     *
     */
    void getUserRegion(RxNetClient.ResponseCallback<SafeJsonObject> callback);

    /**
     * 获取房间分享信息
     * @param roomId 房间id
     * @param callback 回调
     */
    void getRoomShareData(long roomId, RxNetClient.ResponseCallback<SafeJsonObject> callback);


    /**
     * 联盟邀请
     */
    void agreeJoinAgency(long uid);
    /**
     * 判断联盟信息是否存在
     */
    void checkJoinAgencyInvite(RxNetClient.ResponseCallback<ServiceResult> callback);

    /**
     * 拉取圈子分区
     */
    void getAllPartitionList(RxNetClient.ResponseCallback<SafeJsonObject> callback);

    /**
     * 获取会员类型列表
     *
     */
    void getVipList();

    /**
     * 获取活动按钮状态
     */
    void getActivityPopup(RxNetClient.ResponseCallback<SafeJsonObject> callback);

    /**
     * Setter for the top partition id; getTopPartitionId is the matching read, and the second
     * partition id has the same pair below.
     */
    void setTopPartitionId(int id);

    int getTopPartitionId();

    void setSecondPartitionId(int id);

    int getSecondPartitionId();

    boolean isPartitionSwitch();

    /**
     * 获取联盟信息
     *
     */
    void getLaborUnionInfo(long uid, RxNetClient.ResponseCallback<ServiceResult<AgencyInfo>> callback);

    /**
     * 分享房间
     *
     */
    void shareRoom(List<Long> uids, RxNetClient.ResponseCallback<SafeJsonObject> callback);

    /**
     * Unlike shareRoom, this takes a room id and has no callback, so the caller learns nothing
     * about the outcome.
     */
    void shareRoomReport(long roomId, List<Long> uids);
    /**
     * 用户签到
     *
     */
    void userSign(RxNetClient.ResponseCallback<SafeJsonObject> callback);


    /**
     * 拉取周期排行榜
     */
    void getAllRank(String cycleType, int type, long uid, RxNetClient.ResponseCallback<SafeJsonObject> callback);

    /**
     * 房间奖励列表
     * @param roomId roomId 房间id
     * @param callback 回调
     */
    void queryRoomReward(String roomId, RxNetClient.ResponseCallback<ServiceResult> callback);


    /**
     * 获取vip/svip档位配置
     */
    void getSvipInfo(RxNetClient.ResponseCallback<ServiceResult<SvipInfo>> callback);

    /**
     * 获取vip/svip升级对应钻石配置
     */
    void getSvipUpgrade(int level, RxNetClient.ResponseCallback<ServiceResult<SvipUpgradeInfo>> callback);

    /**
     * 获取vip/svip收益配置
     */
    void getSvipReward(int level, RxNetClient.ResponseCallback<ServiceResult<List<SvipReward>>> callback);

    /**
     * 获取猎场房列表
     */
    void getSvipHuntingGroundConfig(RxNetClient.ResponseCallback<SafeJsonObject> callback);

    /**
     * 获取vip/svip年度榜列表
     */
    void getSvipRankListByYear(String time, RxNetClient.ResponseCallback<SafeJsonObject> callback);

    /**
     * 获取点赞奖励列表
     */
    void queryLikePrizeList(RxNetClient.ResponseCallback<SafeJsonObject> callback);

    /**
     * 获取可领取的奖励
     *
     */
    void getActivityReward();

    /**
     * 获取新人奖列表
     */
    void getNewAnchorReward(long roomUid, RxNetClient.ResponseCallback<ServiceResult> callback);

    /**
     * No parameters and no callback: the answer fills VipModel.bannerSwitchJson.
     */
    void getBannerSwitchByUidAndType();

    /**
     * 获取当前个人用户
     */
    UserInfo getCurrentUserInfo();

    /**
     * Same callback shape as userSign: it returns a raw SafeJsonObject rather than a typed
     * ServiceResult.
     */
    void checkUserSign(RxNetClient.ResponseCallback<SafeJsonObject> callback);

    void getLuckyGiftBannerThreshold();

    /**
     * Targets one uid and, like saveUserVisitor below, hands back an untyped SafeJsonObject.
     */
    void userLike(long uid, RxNetClient.ResponseCallback<SafeJsonObject> callback);

    /**
     * Paged by pageNo and pageSize; getUserVisitorRecord follows the same paging with VisitorInfo
     * items.
     */
    void getUserLikeRecord(int pageNo, int pageSize, RxNetClient.ResponseCallback<ServiceResult<List<LikeInfo>>> callback);

    void saveUserVisitor(long toUid, RxNetClient.ResponseCallback<SafeJsonObject> callback);

    void getUserVisitorRecord(int pageNo, int pageSize, RxNetClient.ResponseCallback<ServiceResult<List<VisitorInfo>>> callback);

    /**
     * 请求用户礼物墙
     */
    void requestUserGiftWall(long uid, int refreshGiftWall);

    /**
     * Reports through a ResultCallback<Boolean> instead of the RxNetClient callbacks used by most
     * methods here.
     */
    void saveBannerSwitch(int type, int checkbannerSwitch, ResultCallback<Boolean> callback);

    /**
     * roomUid is an int here, while the other uid and room parameters in this interface are long.
     */
    void getFirstChargePopup(int roomUid, RxNetClient.ResponseCallback<ServiceResult<FirstChargeResult>> callback);

    /**
     * The callback receives a list of Long uids, the same element type as the input list.
     */
    void filterBlacklist(List<Long> uids, RxNetClient.ResponseCallback<ServiceResult<List<Long>>> callback);

    /**
     * Two overloads: this one has no callback, and the next one takes a raw ResultCallback to
     * report the outcome.
     */
    void requestUpdateUserInfo(UserInfo userInformation);
    void requestUpdateUserInfo(UserInfo userInformation, ResultCallback resultCallback);

    /**
     * Saves the profile filled in at sign-up, with the channel, inviter and room of the link the
     * app was opened from (empty when none).
     */
    void requestCompleteUserInfo(UserInfo userInfo, String channel, String shareUid, String roomUid, String linkedId);

    void userCheckInfo(RxNetClient.ResponseCallback<ServiceResult<UserCheckInfo>> resultRequestCallback);

    /**
     * Takes room, agency and joining-user ids; the callback gets an untyped ServiceResult.
     */
    void agreeJoinSuperadmin(long roomId, long agencyId, long joinUid, RxNetClient.ResponseCallback<ServiceResult> callback);

    /**
     * Takes the chosen VipInfo and has no callback.
     */
    void vipBuy(VipInfo vipInfo);

    void queryUserPhoto(long uid, RxNetClient.ResponseCallback<ServiceResult<List<UserPhoto>>> callback);

    void getSupportList(long targetUid, RxNetClient.ResponseCallback<ServiceResult<List<SimpleUserInfo>>> callback);

    void receiveActivityReward(long actNo, RxNetClient.ResponseCallback<ServiceResult<List<ServerWidePrize>>> callback);

    /**
     * Carries paging values (pageNum, pageSize) plus status and type values for one uid's space
     * data.
     */
    void getUserSpaceInfo(int pageNum, int pageSize, long uid, int status, int type, RxNetClient.ResponseCallback<ServiceResult<UserSpaceInfo>> callback);

    void getUserSpaceSpecial(long uid, RxNetClient.ResponseCallback<ServiceResult<SpecialResult>> callback);

    /**
     * Takes no ids, only a callback for the LevelExpInfo.
     */
    void getLevelExpInfo(RxNetClient.ResponseCallback<ServiceResult<LevelExpInfo>> callback);
}
