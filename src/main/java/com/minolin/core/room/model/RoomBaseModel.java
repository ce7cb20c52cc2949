/*
 * Builds the current room's member, seat-value, role-list and voice-changer requests and sends
 * them through the base model's getRequest or postRequest. Most requests take the room from
 * AvRoomDataManager through roomParams, so they describe whichever room is current when they are
 * called. The paged role lists and micChangeVoice take the room id from the caller instead. The
 * two protected queries turn a callback request into an RxJava Single that emits a list, empty
 * rather than null when the reply holds none, or fails with the network error.
 */
package com.minolin.core.room.model;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.UriProvider;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomCharmInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import params.RequestParams;

/**
 * The requests about the current room: its members, seats' gift values, black list and the voice
 * changer.
 */
public class RoomBaseModel extends BaseMvpModel {

    /** Whether the user's voice changer is on in the current room. */
    public static boolean isChangeVoice;

    /**
     * The owner uid and room id are read at call time, not stored, so a call made after switching
     * rooms carries the new room.
     */
    private static Map<String, String> roomParams() {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomUid", String.valueOf(AvRoomDataManager.get().getRoomOwnerUid()));
        params.put("roomId", String.valueOf(AvRoomDataManager.get().getCurRoomId()));
        return params;
    }

    public void getGiftValueList(RxNetClient.ResponseCallback<ServiceResult<List<RoomCharmInfo>>> callback) {
        getRequest(UriProvider.getGiftValueList(), roomParams(), callback);
    }

    /** The room's members from start on (the reply's data holds memberList). */
    public <T> void getMembers(int start, RxNetClient.ResponseCallback<T> callback) {
        // The offset is added on top of the room keys, so paging changes only start while the room
        // stays the one current at each call.
        Map<String, String> params = roomParams();
        params.put("start", String.valueOf(start));
        getRequest(UriProvider.getRoomMemberList(), params, callback);
    }

    public void fetchRoomBlackList(int pageNo, int pageSize, long roomId, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        fetchRoomMembersByRole("BLACK", pageNo, pageSize, roomId, callback);
    }

    public void fetchRoomManagerList(int pageNo, int pageSize, long roomId, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        fetchRoomMembersByRole("MANAGER", pageNo, pageSize, roomId, callback);
    }

    /**
     * The black list and the manager list share one endpoint and differ only in roleType; for
     * example, BLACK with pageNo 2 and pageSize 20 asks for the second page of twenty banned
     * members of roomId.
     */
    private void fetchRoomMembersByRole(String roleType, int pageNo, int pageSize, long roomId, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = getDefaultParams();
        params.put("roomId", String.valueOf(roomId));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("roleType", roleType);
        getRequest(UriProvider.listRoomMemberByRole(), params, callback);
    }

    public void getMicRelationList(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        getRequest(UriProvider.getMicRelationList(), roomParams(), callback);
    }

    public void micChangeVoice(long roomId, int micPosition, boolean changeVoice, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = getDefaultParams();
        params.put("roomId", String.valueOf(roomId));
        params.put("micPosition", String.valueOf(micPosition));
        params.put("changeVoice", String.valueOf(changeVoice));
        postRequest(UriProvider.micChangeVoice(), params, callback);
    }

    /** Up to limit members online in the current room. */
    protected Single<List<IMChatRoomMember>> queryOnlineList(int limit) {
        Map<String, String> params = roomParams();
        params.put("limit", String.valueOf(limit));
        // The reply's data holds the online count and memberList, as the room's top bar reads it.
        return Single.create(emitter -> getRequest(UriProvider.queryRoomOnlineMembers(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onResponse(SafeJsonObject response) {
                // A null reply, a reply without data, or a list that Gson reads as null all emit
                // an empty list rather than an error, so subscribers need no null check. Only a
                // network failure reaches onError.
                SafeJsonObject data = response == null ? null : response.getObjectOrNull("data");
                List<IMChatRoomMember> members = data == null ? null : GsonFactory.getSingletonGson().fromJson(data.readString("memberList"),
                        new TypeToken<List<IMChatRoomMember>>() {
                        }.getType());
                emitter.onSuccess(members != null ? members : new ArrayList<>());
            }

            @Override
            public void onError(Exception e) {
                emitter.onError(e);
            }
        }));
    }

    /** Up to limit guests of the room of roomUid (0: the current room). */
    protected Single<List<IMChatRoomMember>> queryGuestList(int limit, long roomUid) {
        Map<String, String> params = roomParams();
        // roomParams has already put the current owner's uid; a positive roomUid overwrites it, so
        // 0 or a negative value keeps the current room.
        if (roomUid > 0) {
            params.put("roomUid", String.valueOf(roomUid));
        }
        params.put("limit", String.valueOf(limit));
        // GUEST selects guests on the slim role endpoint, whose reply is a typed ServiceResult
        // list, unlike the raw JSON of the online query.
        params.put("roleType", "GUEST");
        return members(UriProvider.queryRoomMemberByRoleSlim(), params);
    }

    private Single<List<IMChatRoomMember>> members(String url, Map<String, String> params) {
        return Single.create(emitter -> getRequest(url, params, new RxNetClient.ResponseCallback<ServiceResult<List<IMChatRoomMember>>>() {
            @Override
            public void onResponse(ServiceResult<List<IMChatRoomMember>> response) {
                // A refused result and missing data both emit an empty list, so a server refusal
                // looks the same to subscribers as a room with no guests; only transport errors
                // fail the Single.
                emitter.onSuccess(response.isSuccess() && response.getData() != null ? response.getData() : new ArrayList<>());
            }

            @Override
            public void onError(Exception e) {
                emitter.onError(e);
            }
        }));
    }
}
