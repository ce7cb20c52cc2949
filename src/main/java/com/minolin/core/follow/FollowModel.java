/*
 * Sends follow, unfollow and is-following requests to the fans endpoints through one shared
 * Retrofit Api. follow fetches the ticket and current uid from IAuthCore and posts them, then
 * publishes a RoomEvent on the chat room stream. It turns a null response into an error. Both
 * calls run on the io scheduler and deliver on the Android main thread.
 */
package com.minolin.core.follow;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetBuilder;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class FollowModel {

    private static FollowModel INSTANCE;
    private Api api;

    private FollowModel() {
        api = RxNetBuilder.create(Api.class);
    }

    /**
     * Double-checked lock so only the first caller builds the Api; later calls return the cached
     * instance.
     */
    public static FollowModel get() {
        if (INSTANCE == null) {
            synchronized (FollowModel.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FollowModel();
                }
            }
        }
        return INSTANCE;
    }

    public Single<ServiceResult> follow(long targetUid, boolean follow) {
        String ticket = CoreDispatcher.getCore(IAuthCore.class).getTicket();
        String sourceUid = String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
        // Maps the flag to the form value, so follow true sends "1" and false sends "2".
        String type = String.valueOf(follow ? 1 : 2);
        String likedUid = String.valueOf(targetUid);
        return api.follow(ticket, sourceUid, type, likedUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result -> {
                    // Publishes before the result is checked, with event 14 for follow and 15 for
                    // unfollow; success is true only for a non-null response.
                    NIMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent()
                            .setEvent(follow ? 14 : 15)
                            .setSuccess(result != null));
                    // Re-emits the response so that a null result reaches subscribers through
                    // onError with a "follow fail" or "unfollow fail" message.
                    return Single.<ServiceResult>create(emitter -> {
                        if (result == null) {
                            emitter.onError(new Exception(follow ? "follow fail" : "unfollow fail"));
                        } else {
                            emitter.onSuccess(result);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
                });
    }

    public Single<ServiceResult<Boolean>> isFollowed(long uid, long isLikeUid) {
        String uidStr = String.valueOf(uid);
        String isLikeUidStr = String.valueOf(isLikeUid);
        // Passes both ids as strings in query parameters, with no ticket.
        return api.isFollowed(uidStr, isLikeUidStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Retrofit interface: follow posts form fields to /fans/like, and isFollowed sends a GET to
     * /fans/islike.
     */
    interface Api {

        @FormUrlEncoded
        @POST("/fans/like")
        Single<ServiceResult> follow(
                @Field("ticket") String ticket,
                @Field("uid") String sourceUid,
                @Field("type") String type,
                @Field("likedUid") String likedUid);

        @GET("/fans/islike")
        Single<ServiceResult<Boolean>> isFollowed(
                @Query("uid") String uid,
                @Query("isLikeUid") String isLikeUid);
    }
}
