/*
 * Sends like-related requests through RxNetClient and reports most outcomes as PraiseEvent posts
 * on the default EventBus rather than as return values. praise and cancelPraise post to the same
 * endpoint, told apart by a type parameter of 1 or 2. On success both refresh friends, update the
 * current room's member flag when the target owns the room, and reload the static starLikeUids
 * list when likeType is 2. The shorter overloads fill in likeType 1, while checkStarLike and
 * getStarLikeNum hand their callback straight to the network client.
 */
package com.minolin.core.praise;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.im.friend.IIMFriendCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import params.RequestParams;

public class PraiseCoreImpl extends AbstractCoreManager implements IPraiseCore {

    /**
     * Static, so it is shared by every instance. queryStarLikeUids either swaps in the server's
     * list or clears the current one, so a reference taken before a swap still points at the old
     * list.
     */
    public static List<Long> starLikeUids = new ArrayList<>();
    /**
     * Time in milliseconds of the last praise request that got past the one-second throttle. It
     * starts at 0, so the first call passes.
     */
    private long praiseTime =0;

    /**
     * 取消点赞操作
     */
    @Override
    public void cancelPraise(long uid, boolean showNotice) {
        // Delegates with likeType 1, the same default the two-argument praise uses.
        cancelPraise(uid, 1, showNotice);
    }

    /**
     * 查询目标用户的星标状态
     * @param uid
     * @param callback
     */
    @Override
    public void checkStarLike(long uid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        // The caller's callback gets the raw response, and nothing is posted to EventBus here.
        Map<String, String> params = RequestParams.create();
        params.put("targetUid", uid + "");
        RxNetClient.getInstance().get(UriProvider.checkStarLike(), params, callback);
    }

    /**
     * 查询用户的粉丝及拉黑关系
     * @param uid
     * @param praisedUid
     */
    @Override
    public void checkUserFansAndBlack(long uid, long praisedUid) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(uid));
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        params.put("tgUid", praisedUid + "");
        // Success and error both post EVENT_CHECK_USER_FANS_BLACK with the same uid, so
        // subscribers tell them apart only by the json field, which holds either the response JSON
        // or the exception message.
        RxNetClient.getInstance().get(UriProvider.getCheckUserFansAndBlack(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_CHECK_USER_FANS_BLACK).setUid(praisedUid).setJson(e.getMessage()));
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_CHECK_USER_FANS_BLACK).setUid(praisedUid).setJson(response.toString()));
            }
        });
    }

    /**
     * 删除点赞操作
     * @param deletedUid
     */
    @Override
    public void deleteLike(long deletedUid) {
        // Uses its own deleteLike endpoint. Unlike cancelPraise, it neither refreshes friends nor
        // touches room state, and its success event carries showNotice false and the default
        // likeType 0.
        Map<String, String> params = RequestParams.create();
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("likedUid", deletedUid + "");
        RxNetClient.getInstance().post(UriProvider.deleteLike(), params, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_CANCELED_PRAISE_FAITH).setMessage(e.getMessage()));
            }

            @Override
            public void onResponse(ServiceResult response) {
                // A null response posts nothing, so subscribers receive no event in that case.
                if (response != null) {
                    if (response.isSuccess()) {
                        EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_CANCELED_PRAISE).setUid(deletedUid).setShowNotice(false));
                    } else {
                        EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_CANCELED_PRAISE_FAITH).setMessage(response.getMessage()));
                    }
                }
            }
        });
    }

    @Override
    public void getStarLikeNum(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        // Sends only the parameters RequestParams.create() supplies; no uid or ticket is added.
        Map<String, String> params = RequestParams.create();
        RxNetClient.getInstance().get(UriProvider.getStarLikeNum(), params, callback);
    }

    @Override
    public void isPraised(long uid, long isPraisedUid) {
        Map<String, String> params = RequestParams.create();
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(uid));
        params.put("isLikeUid", String.valueOf(isPraisedUid));
        RxNetClient.getInstance().get(UriProvider.isLike(), params, new RxNetClient.ResponseCallback<ServiceResult<Boolean>>() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_ISLIKED_FAITH).setMessage(e.getMessage()));
            }

            @Override
            public void onResponse(ServiceResult<Boolean> response) {
                // Success with non-null data posts EVENT_ISLIKED with the flag and target uid.
                // Success with null data and any unsuccessful response both post
                // EVENT_ISLIKED_FAITH with the server message. A null response posts nothing.
                if (response != null) {
                    if (response.isSuccess()) {
                        if (response.getData() != null) {
                            EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_ISLIKED).setLike(response.getData()).setUid(isPraisedUid));
                        } else {
                            EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_ISLIKED_FAITH).setMessage(response.getMessage()));
                        }
                    } else {
                        EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_ISLIKED_FAITH).setMessage(response.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * 点赞操作
     * @param likedUid
     */
    @Override
    public void praise(long likedUid, String likedId) {
        // Delegates with likeType 1, matching the two-argument cancelPraise.
        praise(likedUid, 1, likedId);
    }

    @Override
    public void queryStarLikeUids() {
        Map<String, String> params = RequestParams.create();
        // Errors and unsuccessful responses leave starLikeUids as it was and post nothing.
        RxNetClient.getInstance().get(UriProvider.queryStarLikeUids(), params, new RxNetClient.ResponseCallback<ServiceResult<List<Long>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<List<Long>> response) {
                if(response != null){
                    if(response.isSuccess()) {
                        // A non-empty list replaces the field's reference, while a null or empty
                        // list clears the existing list in place. Both routes then post
                        // EVENT_STAR_MARK_CHANGE after the field reflects the new contents.
                        if(response.getData() != null && response.getData().size() > 0) {
                            starLikeUids = response.getData();
                        } else {
                            starLikeUids.clear();
                        }
                        EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_STAR_MARK_CHANGE));
                    }
                }
            }
        });
    }

    @Override
    public void cancelPraise(long canceledUid, int likeType, boolean showNotice) {
        // Posts to the same praise endpoint with type 2, where praise sends 1. likeType is sent
        // along and echoed in the success event.
        Map<String, String> params = RequestParams.create();
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("type", String.valueOf(2));
        params.put("likedUid", canceledUid + "");
        params.put("likeType", String.valueOf(likeType));
        RxNetClient.getInstance().post(UriProvider.praise(), params, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_CANCELED_PRAISE_FAITH).setMessage(e.getMessage()));
            }

            @Override
            public void onResponse(ServiceResult response) {
                // A null response falls to the else branch and posts EVENT_CANCELED_PRAISE_FAITH
                // with a null message.
                if (response != null && response.isSuccess()) {
                    EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_CANCELED_PRAISE).setUid(canceledUid).setShowNotice(showNotice).setLikeType(likeType));
                    // For likeType 2 the star-like list is reloaded from the server, and that
                    // request posts EVENT_STAR_MARK_CHANGE only if it succeeds.
                    if(likeType == 2){ queryStarLikeUids(); }
                    CoreDispatcher.getCore(IIMFriendCore.class).notifyUpdateFriends();
                    RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                    // Runs only when the cancelled user owns the current room and its member info
                    // exists. The attention flag is cleared for likeTypes other than 2, but the
                    // RoomEvent with code 10 is posted in either case.
                    if(canceledUid == AvRoomDataManager.get().getRoomOwnerUid() && roomInfo!=null && roomInfo.getMember()!=null) {
                        if(likeType != 2){
                            roomInfo.getMember().setAttentionRoomFlag(false);
                        }
                        EventBus.getDefault().post(new RoomEvent().setEvent(10));
                    }
                } else {
                    EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_CANCELED_PRAISE_FAITH).setMessage(response != null ? response.getMessage() : null));
                }
            }
        });
    }

    @Override
    public void praise(long likedUid, int likeType, String likedId) {

        // One throttle covers all targets and like types. With praiseTime at 10,000, a call at
        // 10,800 (gap 800) or at 11,000 (gap 1,000) returns silently with no event, while a call
        // at 11,001 proceeds and becomes the new praiseTime. The time is stored before the request
        // is sent, so a failed request still blocks calls for the next second. cancelPraise has no
        // such check.
        long time = System.currentTimeMillis();
        if(time - praiseTime <= 1000){
            // 1秒内的重复点赞请求直接忽略
            return;
        }else{
            praiseTime = time;
        }

        // Same parameters as cancelPraise except that type is 1.
        Map<String, String> params = RequestParams.create();
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("type", String.valueOf(1));
        params.put("likedUid", likedUid + "");
        params.put("likeType", String.valueOf(likeType));
        RxNetClient.getInstance().post(UriProvider.praise(), params, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_PRAISE_FAITH).setMessage(e.getMessage()));
            }

            @Override
            public void onResponse(ServiceResult response) {
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_PRAISE).setUid(likedUid).setLikeType(likeType));
                    if(likeType == 2){ queryStarLikeUids(); }
                    CoreDispatcher.getCore(IIMFriendCore.class).notifyUpdateFriends();
                    RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                    // The room-owner branch sets the attention flag to true for every likeType,
                    // including 2, whereas cancelPraise leaves the flag alone for likeType 2. Both
                    // post RoomEvent code 10.
                    if(likedUid == AvRoomDataManager.get().getRoomOwnerUid() && roomInfo!=null && roomInfo.getMember()!=null) {
                        roomInfo.getMember().setAttentionRoomFlag(true);
                        EventBus.getDefault().post(new RoomEvent().setEvent(10));
                    }
                } else {
                    // Only code 340002 is posted as EVENT_STAR_MARK_IS_FULL. Codes 1457 and 1450,
                    // and any other code, all post EVENT_PRAISE_FAITH with the server message.
                    if(response.getCode() == 1457 ){
                        EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_PRAISE_FAITH).setMessage(response.getMessage()));
                    } else if(response.getCode() == 1450 ){
                        EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_PRAISE_FAITH).setMessage(response.getMessage()));
                    } else if(response.getCode() == 340002 ){
                        EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_STAR_MARK_IS_FULL).setMessage(response.getMessage()));
                    } else {
                        EventBus.getDefault().post(new PraiseEvent(PraiseEvent.EVENT_PRAISE_FAITH).setMessage(response.getMessage()));
                    }
                }
            }
        });
    }
}
