/*
 * Wraps the room-member HTTP endpoints behind a lazily created singleton. Each request method
 * builds the default parameter map, adds its fields as strings and passes the caller's callback to
 * RxNetClient. When the room id is not positive, the method returns without a request or a
 * callback. joinRoomMember is built on roomMemberJoin: it uses the owner uid held by
 * AvRoomDataManager, and on a 200 response it updates the cached room member and posts a RoomEvent
 * over EventBus.
 */
package com.minolin.core.room.model;

import params.RequestParams;

import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.UriProvider;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.room.bean.RoomProfile;
import com.minolin.core.room.bean.RoomTaskResult;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

import callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

/**成员相关*/
public class RoomMemberModel {
    private static RoomMemberModel instance;

    private RoomMemberModel() {
    }

    /**
     * The first call creates the instance, and later calls return that same one.
     */
    public static RoomMemberModel getInstance() {
        if (instance == null) {
            instance = new RoomMemberModel();
        }
        return instance;
    }

    /**房间成员列表数据(分页)*/
    public void getRoomMemberList(long roomUid, int page, int pageSize,
                                  RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // A non-positive room uid ends the call with no request and no callback, so a caller
        // waiting on the callback gets nothing.
        if (roomUid <= 0) {
            return;
        }
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomUid", roomUid + "");
        // Numbers are sent as decimal strings, so page 2 and pageSize 20 become "2" and "20".
        params.put("pageNum", page + "");
        params.put("pageSize", pageSize + "");
        RxNetClient.getInstance().getRequest(UriProvider.getRoomMemberList(), params, callBack);
    }

    public void getRoomProfile(long roomUid, RxNetClient.ResponseCallback<ServiceResult<RoomProfile>> callback) {
        if (roomUid <= 0) {
            return;
        }
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomUid", roomUid + "");
        RxNetClient.getInstance().getRequest(UriProvider.getRoomProfile(), params, callback);
    }

    public void getRoomTaskList(long uid, RxNetClient.ResponseCallback<ServiceResult<RoomTaskResult>> callback) {
        if (uid <= 0) {
            return;
        }
        Map<String, String> params = RequestParams.getDefaultParams();
        // The uid argument is sent under the roomUid key.
        params.put("roomUid", uid + "");
        RxNetClient.getInstance().getRequest(UriProvider.getRoomTaskList(), params, callback);
    }

    public void joinRoomMember(final ResultCallback<String> callBack) {
        // Joins the room whose owner uid is cached; when no owner uid is set, the method returns
        // without touching the callback.
        if (AvRoomDataManager.get().getRoomOwnerUid() <= 0) {
            return;
        }
        roomMemberJoin(AvRoomDataManager.get().getRoomOwnerUid(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                // Network errors are printed and reported to the caller's callback as a failure.
                e.printStackTrace();
                if (callBack != null) {
                    callBack.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(SafeJsonObject jsonObject) {
                // The server's message is shown as a toast for every response, before the code is
                // checked.
                SingleToast.showLong(jsonObject.readString("message"));
                if (jsonObject.readInt("code") == 200) {
                    // The data field is parsed into level info and the join flag is set only when
                    // room info and its member are cached. The success callback still runs when
                    // they are absent.
                    if (AvRoomDataManager.get().getRoomInfo() != null &&
                            AvRoomDataManager.get().getRoomInfo().getMember() != null) {
                        String result = jsonObject.readString("data");
                        IMChatRoomMember.MemberLevelInfo memberLevelInfo = GsonFactory.getSingletonGson().fromJson(result, IMChatRoomMember.MemberLevelInfo.class);
                        AvRoomDataManager.get().getRoomInfo().getMember().setJoinRoomMemberFlag(true);
                        AvRoomDataManager.get().getRoomInfo().getMember().setMemberLevelInfo(memberLevelInfo);
                        // Announces the updated room info to EventBus subscribers with event code
                        // 10.
                        EventBus.getDefault().post(new RoomEvent().setEvent(10)
                                .setRoomInfo(AvRoomDataManager.get().getRoomInfo()));
                    }
                    if (callBack != null) {
                        callBack.onSuccess("success");
                    }
                } else {
                    if (callBack != null) {
                        // These failures carry the server code, so a code of 500 becomes
                        // onFail(500, "fail"). Network errors differ: they use -1 and the
                        // exception message.
                        callBack.onFail(jsonObject.readInt("code"), "fail");
                    }
                }
            }
        });
    }

    /***房间成员加入*/
    public void roomMemberJoin(long roomUid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        if (roomUid <= 0) {
            return;
        }
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomUid", roomUid + "");
        RxNetClient.getInstance().postRequest(UriProvider.roomMemberJoin(), params, callback);
    }

    /**房间成员退出*/
    public void roomMemberQuit(long roomUid, int operType, long operUid, long targetUid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        if (roomUid <= 0) {
            return;
        }
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomUid", roomUid + "");
        // The quit request carries the operation type, the operating user and the target user
        // along with the room.
        params.put("operType", operType + "");
        params.put("operUid", operUid + "");
        params.put("targetUid", targetUid + "");
        RxNetClient.getInstance().postRequest(UriProvider.roomMemberQuit(), params, callback);
    }
}
