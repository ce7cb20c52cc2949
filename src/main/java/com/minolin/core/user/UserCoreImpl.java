/*
 * Keeps two caches keyed by uid, one for basic user info and one for the extra profile counts,
 * plus the logged-in user's own info, and fills them from the server's replies. It registers on
 * EventBus when built: a login triggers updateCurrentUserInfo, which also tracks the partition ids
 * and whether the profile is complete, and a logout clears the current user. Requests that change
 * the user's own data (photos, profile, VIP purchase) fetch the current user again after success,
 * so the kept copy follows the server. Most other methods add their fields to the uid and ticket
 * parameters and pass the reply to the caller's callback.
 */
package com.minolin.core.user;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.firstcharge.FirstChargeResult;
import com.minolin.core.home.SearchResult;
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
import com.minolin.core.user.event.UserEvent;
import com.minolin.core.user.event.VipEvent;
import com.minolin.core.user.model.VipModel;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ResultCallback;
import params.RequestParams;

/**
 * The user core: fetches users from the server and keeps them by uid, keeps the logged-in user's
 * info (fetched again on each login), and sends the user's own changes. Results go out as
 * UserEvent on EventBus and to the IUserClient clients.
 */
public class UserCoreImpl extends AbstractCoreManager implements IUserCore {

    /** The logged-in account is a store reviewer (the ticket's user check says so). */
    public static boolean isReviewer;
    /** Today's sign-in has been handled. */
    public static boolean hasSign;
    /** The logged-in user has a nick and an avatar, so the complete-info screen is not needed. */
    public static boolean hasComplete;
    /** Lucky gift broadcasts below this proportion are not shown. */
    public static double threshold;
    public static boolean canHunt;
    public static String huntingGroundUrl;

    /**
     * Entries are added or replaced on each successful user fetch and are not removed here, not
     * even on logout.
     */
    private final Map<Long, UserInfo> infoCache = new HashMap<>();
    /**
     * Filled only by requestUserInfoDetail, so getExtInfoCache returns null for a uid until its
     * detail has been fetched once.
     */
    private final Map<Long, UserExtInfo> extInfoCache = new HashMap<>();
    /**
     * Set by updateCurrentUserInfo, kept in step by cache when the same uid arrives through
     * another fetch, and set to null on logout.
     */
    private UserInfo currentUserInfo;
    private int topPartitionId;
    private int secondPartitionId;
    /**
     * Compares the latest fetched second partition with the one kept before it; see
     * updateCurrentUserInfo for how it is set.
     */
    private boolean partitionSwitch;

    public UserCoreImpl() {
        // Login and logout are heard only once the core exists, since the subscription is not
        // sticky; the shown code never unregisters it.
        EventBus.getDefault().register(this);
    }

    private static IAuthCore auth() {
        return CoreManager.getCore(IAuthCore.class);
    }

    /** Parameters carrying the logged-in user's uid and ticket. */
    private static Map<String, String> userParams() {
        Map<String, String> params = RequestParams.create();
        // The uid and ticket are read at call time, so parameters built after a new login carry
        // the new account.
        params.put("uid", String.valueOf(auth().getCurrentUid()));
        params.put("ticket", auth().getTicket());
        return params;
    }

    @Subscribe
    public void onAuthEvent(AuthEvent event) {
        if (event.getEvent() == AuthEvent.EVENT_LOGIN) {
            // A login fetches the logged-in user at once; the caches of other users are left as
            // they were.
            updateCurrentUserInfo(auth().getCurrentUid());
        } else if (event.getEvent() == AuthEvent.EVENT_LOGOUT) {
            // Logout drops the current user and the completeness flag; the partition ids,
            // isReviewer and both caches keep their values.
            currentUserInfo = null;
            hasComplete = false;
        }
    }

    private void cache(UserInfo info) {
        infoCache.put(info.getUid(), info);
        // Because of this check, a plain requestUserInfo of the user's own uid also refreshes
        // getCurrentUserInfo; for example, a profile page fetching uid 1001 while logged in as
        // 1001 replaces the kept copy.
        if (currentUserInfo != null && currentUserInfo.getUid() == info.getUid()) {
            currentUserInfo = info;
        }
    }

    @Override
    public void requestAddPhoto(String photoStr) {
        Map<String, String> params = userParams();
        params.put("photoStr", photoStr);
        changePhotos(UriProvider.addPhoto(), params, UserEvent.EVENT_REQUEST_ADD_PHOTO, UserEvent.EVENT_REQUEST_ADD_PHOTO_FAIL);
    }

    @Override
    public void requestDeletePhoto(long id) {
        Map<String, String> params = userParams();
        // The photo to delete is named by its id under the key pid.
        params.put("pid", String.valueOf(id));
        changePhotos(UriProvider.deletePhoto(), params, UserEvent.EVENT_REQUEST_DELETE_PHOTO, UserEvent.EVENT_REQUEST_DELETE_PHOTO_FAIL);
    }

    /** Posts a photo-wall change; on success the logged-in user's info is fetched again, as the wall is part of it. */
    private void changePhotos(String url, Map<String, String> params, int doneEvent, int failEvent) {
        RxNetClient.getInstance().post(url, params, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onResponse(ServiceResult response) {
                if (response.isSuccess()) {
                    // The done event is posted before the refetch, so listeners hear of the change
                    // first and get the new photo wall later with the current-user update.
                    EventBus.getDefault().post(new UserEvent(doneEvent));
                    updateCurrentUserInfo(auth().getCurrentUid());
                } else {
                    EventBus.getDefault().post(new UserEvent(failEvent).setMessage(response.getMessage()));
                }
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new UserEvent(failEvent).setMessage(e.getMessage()));
            }
        });
    }

    @Override
    public void requestUserInfo(long uid) {
        requestUserInfo(uid, null);
    }

    /** Fetches the user, keeps it, and hands it to the callback, UserEvent 13 and the clients. */
    @Override
    public void requestUserInfo(long uid, RequestCallback2<UserInfo> callback) {
        Map<String, String> params = userParams();
        // queryUid names the user looked up, while uid and ticket stay the logged-in user's; for
        // example, user 5 viewing user 9 sends uid 5 and queryUid 9.
        params.put("queryUid", String.valueOf(uid));
        RxNetClient.getInstance().get(UriProvider.getUserInfo(), params, new RxNetClient.ResponseCallback<ServiceResult<UserInfo>>() {
            @Override
            public void onResponse(ServiceResult<UserInfo> response) {
                // Only a successful reply with data reaches the cache and the listeners; the
                // callback gets every reply, success or not, and must check it itself.
                if (response.isSuccess() && response.getData() != null) {
                    UserInfo info = response.getData();
                    cache(info);
                    EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_REQUEST_USER_INFO).setUserInfo(info));
                    notifyClients(IUserClient.class, "onRequestUserInfo", info);
                }
                if (callback != null) {
                    // The callback runs after the cache update, so reading getInfoCache inside it
                    // already sees the new user.
                    callback.onResponse(response);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /** Fetches the user's full profile, which also carries the counts kept as UserExtInfo. */
    @Override
    public void requestUserInfoDetail(long uid) {
        Map<String, String> params = userParams();
        params.put("queryUid", String.valueOf(uid));
        RxNetClient.getInstance().get(UriProvider.getUserInfoDetail(), params, new RxNetClient.ResponseCallback<String>() {
            @Override
            public void onResponse(String body) {
                // The same body is parsed twice with different types, once as UserInfo for the
                // base fields and once as UserExtInfo for the counts, so both objects come from
                // one data object.
                ServiceResult<UserInfo> info = GsonFactory.getSingletonGson().fromJson(body, new TypeToken<ServiceResult<UserInfo>>() {
                }.getType());
                if (info.isSuccess() && info.getData() != null) {
                    ServiceResult<UserExtInfo> ext = GsonFactory.getSingletonGson().fromJson(body, new TypeToken<ServiceResult<UserExtInfo>>() {
                    }.getType());
                    // The counts are stored before the event is posted, so a listener reacting to
                    // the event finds both caches filled.
                    extInfoCache.put(uid, ext.getData());
                    cache(info.getData());
                    EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_REQUEST_USER_INFO).setUserInfo(info.getData()));
                    notifyClients(IUserClient.class, "onRequestUserInfo", info.getData());
                }
            }

            // Failures end here: neither an event nor a callback follows, so a caller waiting on
            // the detail hears nothing.
            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Fetches the logged-in user: UserEvent 9 with it, or 5 while its nick or avatar is missing
     * (the complete-info screen), 10 when the fetch fails.
     */
    @Override
    public void updateCurrentUserInfo(long uid) {
        Map<String, String> params = userParams();
        params.put("queryUid", String.valueOf(uid));
        RxNetClient.getInstance().get(UriProvider.getUserInfo(), params, new RxNetClient.ResponseCallback<ServiceResult<UserInfo>>() {
            @Override
            public void onResponse(ServiceResult<UserInfo> response) {
                // A refused reply and an empty one both post the failure event with the server's
                // message and leave the kept user unchanged.
                if (!response.isSuccess() || response.getData() == null) {
                    EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_CURRENT_USERINFO_UPDATE_FAIL).setMessage(response.getMessage()));
                    return;
                }
                UserInfo info = response.getData();
                // A switch is reported only when an earlier second partition was known. For
                // example, kept 12 and fetched 15 gives true, while a first fetch with 0 kept
                // gives false whatever the new id.
                partitionSwitch = secondPartitionId != 0 && info.getSecondPartitionId() != secondPartitionId;
                topPartitionId = info.getTopPartitionId();
                secondPartitionId = info.getSecondPartitionId();
                currentUserInfo = info;
                // cache then stores the same object in infoCache under its uid, so both lookups
                // return the one instance.
                cache(info);
                // Complete means both nick and avatar are non-empty; a user with a nick but no
                // avatar still gets the need-complete event.
                hasComplete = !TextUtils.isEmpty(info.getNick()) && !TextUtils.isEmpty(info.getAvatar());
                if (!hasComplete) {
                    EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_NEED_COMPLETE_INFO).setUserInfo(info));
                    // The incomplete case reaches clients through the failure callback with the
                    // server's message, and returns before the normal update event is posted.
                    notifyClients(IUserClient.class, "onCurrentUserInfoCompleteFaith", response.getMessage());
                    return;
                }
                EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_CURRENT_USERINFO_UPDATE).setUserInfo(info));
                notifyClients(IUserClient.class, "onCurrentUserInfoUpdate", info);
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_CURRENT_USERINFO_UPDATE_FAIL).setMessage(e.getMessage()));
            }
        });
    }

    @Override
    public UserInfo getCacheUserInfoByUid(long uid) {
        return getCacheUserInfoByUid(uid, false);
    }

    @Override
    public UserInfo getCacheLoginUserInfo() {
        return currentUserInfo;
    }

    @Override
    public UserExtInfo getExtInfoCache(long uid) {
        return extInfoCache.get(uid);
    }

    @Override
    public UserInfo getInfoCache(long uid) {
        return infoCache.get(uid);
    }

    /**
     * The kept user; fetched when none is kept or refresh asks for it (the profile pages and user
     * cards pass true and wait for the fetched user, the gift panels pass false and take the kept one).
     */
    @Override
    public UserInfo getCacheUserInfoByUid(long uid, boolean refresh) {
        return getCacheUserInfoByUid(uid, refresh, false);
    }

    @Override
    public UserInfo getCacheUserInfoByUid(long uid, boolean refresh, boolean needDetail) {
        // The kept value is returned at once, possibly null or stale; the fetch runs in the
        // background and delivers the fresh user through events. So a call with refresh returns
        // the old entry, not the new one.
        UserInfo info = infoCache.get(uid);
        if (info == null || refresh) {
            if (needDetail) {
                // needDetail picks the detail endpoint, which also fills extInfoCache; the plain
                // fetch fills only infoCache.
                requestUserInfoDetail(uid);
            } else {
                requestUserInfo(uid);
            }
        }
        return info;
    }

    @Override
    public void searchUserInfo(String searchKey, int page, int pageSize) {
        Map<String, String> params = userParams();
        params.put("key", searchKey);
        // This search pages with pageNum, unlike the pageNo of the rank, like and visitor lists.
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        RxNetClient.getInstance().get(UriProvider.searchUserInfo(), params, new RxNetClient.ResponseCallback<ServiceResult<List<SearchResult>>>() {
            @Override
            public void onResponse(ServiceResult<List<SearchResult>> response) {
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_SEARCH_USERINFO).setUserInfos(response.getData()));
                } else {
                    EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_SEARCH_USERINFO_FAIL).setMessage(response.getMessage()));
                }
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_SEARCH_USERINFO_FAIL).setMessage(e.getMessage()));
            }
        });
    }

    @Override
    public void queryRoomPublicChatList(long id, long roomId, int page, int pageSize, boolean newer, RxNetClient.ResponseCallback<ServiceResult<List<UserChatInfo>>> callback) {
        // The review page passes the record id to page from, the room, page 1, its size, and whether newer records are asked.
        Map<String, String> params = userParams();
        params.put("id", String.valueOf(id));
        params.put("roomId", String.valueOf(roomId));
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("newer", String.valueOf(newer));
        RxNetClient.getInstance().get(UriProvider.queryRoomPublicChatList(), params, callback);
    }

    /** Sends the app's language (RequestParams.language) as the user's. */
    @Override
    public void updateUserLang() {
        Map<String, String> params = userParams();
        params.put("lang", RequestParams.language);
        // Posted with no callback, so its outcome is reported to no one.
        RxNetClient.getInstance().post(UriProvider.updateUserLang(), params, null);
    }

    @Override
    public void getLangList(RxNetClient.ResponseCallback<ServiceResult<List<LangInfo>>> callback) {
        RxNetClient.getInstance().get(UriProvider.getLangList(), RequestParams.create(), callback);
    }

    @Override
    public void getRoomRank(long roomId, String cycleType, int type, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = userParams();
        params.put("roomId", String.valueOf(roomId));
        params.put("cycleType", cycleType);
        params.put("type", String.valueOf(type));
        RxNetClient.getInstance().get(UriProvider.getRoomRank(), params, callback);
    }

    @Override
    public void getCharmRank(int pageNo, int pageSize, String cycleType, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = userParams();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("cycleType", cycleType);
        RxNetClient.getInstance().get(UriProvider.getCharmRank(), params, callback);
    }

    @Override
    public void getUserRegion(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        RxNetClient.getInstance().get(UriProvider.getUserRegion(), userParams(), callback);
    }

    @Override
    public void getRoomShareData(long roomId, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = userParams();
        params.put("roomId", String.valueOf(roomId));
        RxNetClient.getInstance().get(UriProvider.getRoomShareData(), params, callback);
    }

    @Override
    public void agreeJoinAgency(long uid) {
        Map<String, String> params = userParams();
        params.put("agencyUid", String.valueOf(uid));
        // Fire-and-forget like updateUserLang: no callback is passed, so acceptance is not
        // confirmed.
        RxNetClient.getInstance().post(UriProvider.agreeJoinAgency(), params, null);
    }

    @Override
    public void checkJoinAgencyInvite(RxNetClient.ResponseCallback<ServiceResult> callback) {
        RxNetClient.getInstance().get(UriProvider.checkJoinAgencyInvite(), userParams(), callback);
    }

    @Override
    public void getAllPartitionList(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        RxNetClient.getInstance().get(UriProvider.getAllPartitionList(), userParams(), callback);
    }

    /** VipEvent 1 with the VIP levels, or 2. */
    @Override
    public void getVipList() {
        RxNetClient.getInstance().get(UriProvider.getVipList(), userParams(), new RxNetClient.ResponseCallback<ServiceResult<List<VipInfo>>>() {
            @Override
            public void onResponse(ServiceResult<List<VipInfo>> response) {
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new VipEvent(VipEvent.EVENT_GET_VIP_LIST).setVipInfoList(response.getData()));
                } else {
                    EventBus.getDefault().post(new VipEvent(VipEvent.EVENT_GET_VIP_LIST_FAIL).setMessage(response.getMessage()));
                }
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new VipEvent(VipEvent.EVENT_GET_VIP_LIST_FAIL).setMessage(e.getMessage()));
            }
        });
    }

    @Override
    public void getActivityPopup(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        RxNetClient.getInstance().get(UriProvider.getActivityPopup(), userParams(), callback);
    }

    @Override
    public void setTopPartitionId(int id) {
        topPartitionId = id;
    }

    @Override
    public int getTopPartitionId() {
        return topPartitionId;
    }

    @Override
    public void setSecondPartitionId(int id) {
        // These setters change the kept ids without a fetch; the next updateCurrentUserInfo
        // compares against whatever was set, so setting a second id here can make it report a
        // switch.
        secondPartitionId = id;
    }

    @Override
    public int getSecondPartitionId() {
        return secondPartitionId;
    }

    /** Whether the last fetch of the logged-in user found them in another partition. */
    @Override
    public boolean isPartitionSwitch() {
        return partitionSwitch;
    }

    @Override
    public void getLaborUnionInfo(long uid, RxNetClient.ResponseCallback<ServiceResult<AgencyInfo>> callback) {
        Map<String, String> params = userParams();
        params.put("queryUid", String.valueOf(uid));
        RxNetClient.getInstance().get(UriProvider.getLaborUnionInfo(), params, callback);
    }

    @Override
    public void shareRoom(List<Long> uids, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = userParams();
        // The uids are joined with commas; for example, [3, 7, 9] becomes 3,7,9.
        params.put("targetUids", TextUtils.join(",", uids));
        RxNetClient.getInstance().post(UriProvider.shareRoom(), params, callback);
    }

    @Override
    public void shareRoomReport(long roomId, List<Long> uids) {
        Map<String, String> params = userParams();
        params.put("roomId", String.valueOf(roomId));
        // A share outside the app (WhatsApp) names no users.
        if (uids != null) {
            params.put("targetUids", TextUtils.join(",", uids));
        }
        RxNetClient.getInstance().post(UriProvider.shareRoomReport(), params, null);
    }

    @Override
    public void userSign(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        RxNetClient.getInstance().post(UriProvider.userSign(), userParams(), callback);
    }

    @Override
    public void getAllRank(String cycleType, int type, long partitionId, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = userParams();
        params.put("cycleType", cycleType);
        params.put("type", String.valueOf(type));
        params.put("partitionId", String.valueOf(partitionId));
        RxNetClient.getInstance().get(UriProvider.getAllRank(), params, callback);
    }

    @Override
    public void queryRoomReward(String roomId, RxNetClient.ResponseCallback<ServiceResult> callback) {
        Map<String, String> params = userParams();
        params.put("roomId", roomId);
        RxNetClient.getInstance().get(UriProvider.queryRoomReward(), params, callback);
    }

    @Override
    public void getSvipInfo(RxNetClient.ResponseCallback<ServiceResult<SvipInfo>> callback) {
        RxNetClient.getInstance().get(UriProvider.getSvipInfo(), userParams(), callback);
    }

    @Override
    public void getSvipUpgrade(int level, RxNetClient.ResponseCallback<ServiceResult<SvipUpgradeInfo>> callback) {
        Map<String, String> params = userParams();
        params.put("level", String.valueOf(level));
        RxNetClient.getInstance().get(UriProvider.getSvipUpgrade(), params, callback);
    }

    @Override
    public void getSvipReward(int level, RxNetClient.ResponseCallback<ServiceResult<List<SvipReward>>> callback) {
        Map<String, String> params = userParams();
        params.put("level", String.valueOf(level));
        RxNetClient.getInstance().get(UriProvider.getSvipReward(), params, callback);
    }

    @Override
    public void getSvipHuntingGroundConfig(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        RxNetClient.getInstance().get(UriProvider.getSvipHuntingGroundConfig(), userParams(), callback);
    }

    @Override
    public void getSvipRankListByYear(String time, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = userParams();
        params.put("time", time);
        RxNetClient.getInstance().get(UriProvider.getSvipRankListByYear(), params, callback);
    }

    @Override
    public void queryLikePrizeList(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        RxNetClient.getInstance().get(UriProvider.queryActPrizeList(), userParams(), callback);
    }

    /** A reward of a server-wide activity waiting for the user: UserEvent 14 opens its effect. */
    @Override
    public void getActivityReward() {
        RxNetClient.getInstance().get(UriProvider.getActivityReward(), userParams(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onResponse(SafeJsonObject response) {
                SafeJsonObject data = response.getObjectOrEmpty("data");
                // An actId of 0 or below means no reward is waiting, so nothing is posted and the
                // countdown is not read.
                if (response.readInt("code") == 200 && data.readLong("actId") > 0) {
                    EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_SERVER_WIDE_EFFECT)
                            .setActId(data.readLong("actId")).setCountDownTime(data.readInt("countDownTime")));
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    public void getNewAnchorReward(long roomUid, RxNetClient.ResponseCallback<ServiceResult> callback) {
        Map<String, String> params = userParams();
        params.put("roomUid", String.valueOf(roomUid));
        RxNetClient.getInstance().get(UriProvider.getNewAnchorReward(), params, callback);
    }

    @Override
    public void getBannerSwitchByUidAndType() {
        RxNetClient.getInstance().get(UriProvider.getBannerSwitchByUidAndType(), userParams(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onResponse(SafeJsonObject response) {
                if (response != null && response.readInt("code") == 200) {
                    // Only a 200 reply replaces the stored switches; a failure or another code
                    // leaves the earlier value on VipModel.
                    VipModel.bannerSwitchJson = response.getObjectOrNull("data");
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    @Override
    public void checkUserSign(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        RxNetClient.getInstance().get(UriProvider.checkUserSign(), userParams(), callback);
    }

    @Override
    public void getLuckyGiftBannerThreshold() {
        RxNetClient.getInstance().get(UriProvider.getLuckyGiftBannerThreshold(), userParams(), new RxNetClient.ResponseCallback<ServiceResult<Double>>() {
            @Override
            public void onResponse(ServiceResult<Double> response) {
                if (response.isSuccess() && response.getData() != null) {
                    // threshold keeps its previous value, 0 before the first success, when the
                    // reply fails or holds no number.
                    threshold = response.getData();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    public void userLike(long uid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = userParams();
        params.put("likedUid", String.valueOf(uid));
        RxNetClient.getInstance().post(UriProvider.userLike(), params, callback);
    }

    @Override
    public void getUserLikeRecord(int pageNo, int pageSize, RxNetClient.ResponseCallback<ServiceResult<List<LikeInfo>>> callback) {
        Map<String, String> params = userParams();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        RxNetClient.getInstance().get(UriProvider.getUserLikeRecord(), params, callback);
    }

    @Override
    public void saveUserVisitor(long toUid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = userParams();
        params.put("toUid", String.valueOf(toUid));
        RxNetClient.getInstance().post(UriProvider.saveUserVisitor(), params, callback);
    }

    @Override
    public void getUserVisitorRecord(int pageNo, int pageSize, RxNetClient.ResponseCallback<ServiceResult<List<VisitorInfo>>> callback) {
        Map<String, String> params = userParams();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        RxNetClient.getInstance().get(UriProvider.getUserVisitorRecord(), params, callback);
    }

    @Override
    public void requestUserGiftWall(long uid, int refreshGiftWall) {
        Map<String, String> params = userParams();
        params.put("queryUid", String.valueOf(uid));
        params.put("refreshGiftWall", String.valueOf(refreshGiftWall));
        // No callback is passed, so the gift-wall request's result is not read here.
        RxNetClient.getInstance().get(UriProvider.giftWall(), params, null);
    }

    @Override
    public void saveBannerSwitch(int type, int checkbannerSwitch, ResultCallback<Boolean> callback) {
        Map<String, String> params = userParams();
        params.put("bannerSwitch", String.valueOf(checkbannerSwitch));
        params.put("type", String.valueOf(type));
        RxNetClient.getInstance().post(UriProvider.saveBannerSwitch(), params, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onResponse(ServiceResult response) {
                if (response.isSuccess()) {
                    callback.onSuccess(true);
                } else {
                    // A server refusal passes its own code on, while a network error below reports
                    // -1, so callers can tell the two apart.
                    callback.onFail(response.getCode(), response.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(-1, e.getMessage());
            }
        });
    }

    @Override
    public void getFirstChargePopup(int roomUid, RxNetClient.ResponseCallback<ServiceResult<FirstChargeResult>> callback) {
        Map<String, String> params = userParams();
        params.put("roomUid", String.valueOf(roomUid));
        RxNetClient.getInstance().get(UriProvider.getFirstChargePopup(), params, callback);
    }

    @Override
    public void filterBlacklist(List<Long> uids, RxNetClient.ResponseCallback<ServiceResult<List<Long>>> callback) {
        Map<String, String> params = userParams();
        // The uids are joined with commas, as in shareRoom; the reply lists uids back to the
        // caller.
        params.put("uids", TextUtils.join(",", uids));
        RxNetClient.getInstance().post(UriProvider.filterBlacklist(), params, callback);
    }

    @Override
    public void requestUpdateUserInfo(UserInfo userInformation) {
        requestUpdateUserInfo(userInformation, null);
    }

    /**
     * Sends the fields the user changed (those set on userInformation): UserEvent 11 and the
     * logged-in user fetched again, or 12.
     */
    @Override
    public void requestUpdateUserInfo(UserInfo userInformation, ResultCallback resultCallback) {
        Map<String, String> params = userInfoParams(userInformation);
        RxNetClient.getInstance().post(UriProvider.updateUserInfo(), params, new RxNetClient.ResponseCallback<ServiceResult<UserInfo>>() {
            @Override
            public void onResponse(ServiceResult<UserInfo> response) {
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_REQUEST_USER_INFO_UPDATE).setUserInfo(response.getData()));
                    // The current user is fetched again rather than taken from the reply, so the
                    // kept copy also gets the partition and completeness checks of
                    // updateCurrentUserInfo.
                    updateCurrentUserInfo(auth().getCurrentUid());
                    if (resultCallback != null) {
                        resultCallback.onSuccess(response.getData());
                    }
                } else {
                    EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_REQUEST_USER_INFO_UPDATE_FAIL).setMessage(response.getMessage()));
                    if (resultCallback != null) {
                        resultCallback.onFail(response.getCode(), response.getMessage());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_REQUEST_USER_INFO_UPDATE_FAIL).setMessage(e.getMessage()));
                if (resultCallback != null) {
                    resultCallback.onFail(-1, e.getMessage());
                }
            }
        });
    }

    /**
     * The sign-up's profile (set fields only, as in requestUpdateUserInfo) with where the app was
     * opened from: onCurrentUserInfoComplete with the saved user, then the logged-in user fetched
     * again; onCurrentUserInfoCompleteFaith with the message on failure.
     */
    @Override
    public void requestCompleteUserInfo(UserInfo userInfo, String channel, String shareUid, String roomUid, String linkedId) {
        Map<String, String> params = userInfoParams(userInfo);
        // Each attribution value is added only when non-empty, so a sign-up without a sharer sends
        // no shareUid key at all.
        putIfSet(params, "channel", channel);
        putIfSet(params, "shareUid", shareUid);
        putIfSet(params, "roomUid", roomUid);
        putIfSet(params, "linkedId", linkedId);
        RxNetClient.getInstance().post(UriProvider.updateUserInfo(), params, new RxNetClient.ResponseCallback<ServiceResult<UserInfo>>() {
            @Override
            public void onResponse(ServiceResult<UserInfo> response) {
                if (response.isSuccess()) {
                    notifyClients(IUserClient.class, "onCurrentUserInfoComplete", response.getData());
                    // Clients hear of completion first; the refetch then posts the current-user
                    // update, or the need-complete event again if nick or avatar are still empty.
                    updateCurrentUserInfo(auth().getCurrentUid());
                } else {
                    notifyClients(IUserClient.class, "onCurrentUserInfoCompleteFaith", response.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                notifyClients(IUserClient.class, "onCurrentUserInfoCompleteFaith", e.getMessage());
            }
        });
    }

    private static Map<String, String> userInfoParams(UserInfo userInformation) {
        Map<String, String> params = userParams();
        // Only non-empty strings are sent, so a text field cannot be set to empty through this
        // path, and an unchanged UserInfo with nothing set sends only uid and ticket.
        putIfSet(params, "nick", userInformation.getNick());
        putIfSet(params, "avatar", userInformation.getAvatar());
        putIfSet(params, "birth", userInformation.getBirthStr());
        putIfSet(params, "signture", userInformation.getSignture());
        putIfSet(params, "userDesc", userInformation.getUserDesc());
        putIfSet(params, "phone", userInformation.getPhone());
        // Gender is added only when above 0; for example, gender 0 leaves the key out of the
        // request entirely.
        if (userInformation.getGender() > 0) {
            params.put("gender", String.valueOf(userInformation.getGender()));
        }
        // Only the region id is sent, taken from the region object when one is set.
        if (userInformation.getRegionInfoVO() != null) {
            params.put("region", String.valueOf(userInformation.getRegionInfoVO().getRegionId()));
        }
        return params;
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    @Override
    public void userCheckInfo(RxNetClient.ResponseCallback<ServiceResult<UserCheckInfo>> resultRequestCallback) {
        RxNetClient.getInstance().get(UriProvider.userCheckInfo(), userParams(), resultRequestCallback);
    }

    @Override
    public void agreeJoinSuperadmin(long roomId, long agencyId, long joinUid, RxNetClient.ResponseCallback<ServiceResult> callback) {
        Map<String, String> params = userParams();
        params.put("roomId", String.valueOf(roomId));
        params.put("agencyId", String.valueOf(agencyId));
        params.put("joinUid", String.valueOf(joinUid));
        RxNetClient.getInstance().post(UriProvider.agreeJoinSuperadmin(), params, callback);
    }

    /** VipEvent 3 with the price paid, the logged-in user fetched again; or 2 with the reason. */
    @Override
    public void vipBuy(VipInfo vipInfo) {
        Map<String, String> params = userParams();
        params.put("vipId", String.valueOf(vipInfo.getVipId()));
        RxNetClient.getInstance().post(UriProvider.vipBuy(), params, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onResponse(ServiceResult response) {
                if (response.isSuccess()) {
                    // The cost comes from the VipInfo passed in, not from the server's reply.
                    EventBus.getDefault().post(new VipEvent(VipEvent.EVENT_BUY_VIP).setCost(vipInfo.getGoldNum()));
                    updateCurrentUserInfo(auth().getCurrentUid());
                } else if (response.getCode() == 2103) {
                    // Too few coins: VipActivity opens the recharge for the price.
                    EventBus.getDefault().post(new VipEvent(VipEvent.EVENT_VIP_RECHARGE).setCost(vipInfo.getGoldNum()));
                } else {
                    // Other refusals reuse the list-failure event, so a VIP screen sees a failed
                    // purchase under the same event as a failed list fetch.
                    EventBus.getDefault().post(new VipEvent(VipEvent.EVENT_GET_VIP_LIST_FAIL).setMessage(response.getMessage()));
                }
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new VipEvent(VipEvent.EVENT_GET_VIP_LIST_FAIL).setMessage(e.getMessage()));
            }
        });
    }

    @Override
    public void queryUserPhoto(long uid, RxNetClient.ResponseCallback<ServiceResult<List<UserPhoto>>> callback) {
        Map<String, String> params = userParams();
        params.put("queryUid", String.valueOf(uid));
        // queryUid picks whose photos are listed, while uid stays the logged-in user's.
        RxNetClient.getInstance().get(UriProvider.queryUserPhoto(), params, callback);
    }

    @Override
    public void getSupportList(long targetUid, RxNetClient.ResponseCallback<ServiceResult<List<SimpleUserInfo>>> callback) {
        Map<String, String> params = userParams();
        params.put("targetUid", String.valueOf(targetUid));
        RxNetClient.getInstance().get(UriProvider.getSupportList(), params, callback);
    }

    @Override
    public void receiveActivityReward(long actNo, RxNetClient.ResponseCallback<ServiceResult<List<ServerWidePrize>>> callback) {
        Map<String, String> params = userParams();
        // The activity number goes under actNo and is posted; the prizes come back in the caller's
        // callback.
        params.put("actNo", String.valueOf(actNo));
        RxNetClient.getInstance().post(UriProvider.receiveActivityReward(), params, callback);
    }

    @Override
    public void getUserSpaceInfo(int pageNum, int pageSize, long uid, int status, int type, RxNetClient.ResponseCallback<ServiceResult<UserSpaceInfo>> callback) {
        // The space list pages with pageNum like the search; status and type are sent as given for
        // the user named by queryUid.
        Map<String, String> params = userParams();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("queryUid", String.valueOf(uid));
        params.put("status", String.valueOf(status));
        params.put("type", String.valueOf(type));
        RxNetClient.getInstance().get(UriProvider.getUserSpaceInfo(), params, callback);
    }

    @Override
    public void getUserSpaceSpecial(long uid, RxNetClient.ResponseCallback<ServiceResult<SpecialResult>> callback) {
        Map<String, String> params = userParams();
        params.put("queryUid", String.valueOf(uid));
        RxNetClient.getInstance().get(UriProvider.getUserSpaceSpecial(), params, callback);
    }

    @Override
    public void getLevelExpInfo(RxNetClient.ResponseCallback<ServiceResult<LevelExpInfo>> callback) {
        // Only the logged-in user's uid and ticket are sent, so this returns the current user's
        // level and experience.
        RxNetClient.getInstance().get(UriProvider.levelExeperienceGet(), userParams(), callback);
    }
}
