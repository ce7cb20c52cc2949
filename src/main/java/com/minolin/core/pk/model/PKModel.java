/*
 * Builds and sends PK HTTP requests through RxNetClient, reading the owner uid, current room id
 * and PKInfo from AvRoomDataManager. Most methods return without a request, and without ever
 * calling the callback, when the room id or uid they need is zero or less. Otherwise they put
 * string parameters into a RequestParams map and hand the caller's callback to the network client.
 * getPkInfoByRoomUid and the private getMicPkValueList handle their own responses and write the
 * results back into AvRoomDataManager. getPkInfoByRoomUid also posts a RoomEvent and adjusts the
 * RTC channel media relay.
 */
package com.minolin.core.pk.model;

import params.RequestParams;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.pk.bean.AgoraKeys;
import com.minolin.core.pk.bean.PKInfo;
import com.minolin.core.pk.bean.PKInviteInfo;
import com.minolin.core.pk.bean.PKPropResult;
import com.minolin.core.pk.bean.PKSendPropResult;
import com.minolin.core.pk.bean.PKTeamValueInfo;
import com.minolin.core.pk.bean.PKValueInfo;
import com.minolin.core.pk.bean.SimpleRoomInfo;
import com.minolin.core.room.bean.RoomGameInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.libcommon.utils.ListUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * pk相关的接口请求和数据返回统一管理类
 */

public class PKModel {

    /**
     * Created lazily by the first getInstance call and never reset here, so later calls share one
     * object.
     */
    private static PKModel instance;

    public static PKModel getInstance() {
        if (instance == null) {
            instance = new PKModel();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a PKModel.
     */
    private PKModel() {

    }


    /**
     * 获取麦位pk值
     * @param pkId
     * @param roundId
     * @param roomUid
     */
    private void getMicPkValueList(long pkId,long roomUid,long roundId) {
        // Goes through the public overload of the same name and supplies its own callback. That
        // callback turns the per-mic values into PKTeamValueInfo entries and pushes them into
        // AvRoomDataManager.
        getInstance().getMicPkValueList(pkId, roomUid,roundId,new RxNetClient.ResponseCallback<ServiceResult<PKValueInfo>>() {
            @Override
            public void onError(Exception e) {
                // Errors are only printed; the stored PK values stay as they were.
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<PKValueInfo> response) {
                PKValueInfo pkTeamValueInfoList = response.getData();
                if (response.isSuccess() && pkTeamValueInfoList != null) {
                    List<PKTeamValueInfo> pkTeamValueInfos = new ArrayList<>();
                    // Values are applied only when the response's roomUid equals the current room
                    // owner uid; a response for any other room is ignored.
                    if (pkTeamValueInfoList.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
                        if (pkTeamValueInfoList.getBlueTeamMicValue() != null) {
                            for (Map.Entry<String, Long> entry : pkTeamValueInfoList.getBlueTeamMicValue().entrySet()) {
                                // Blue-team entries get team code 2 and red-team entries code 1,
                                // each keeping the map key and value, with 0 as the last argument.
                                // Example: blue {"101":50} and red {"202":30} give
                                // [("101",50,2,0), ("202",30,1,0)], with blue first.
                                PKTeamValueInfo pkTeamValueInfo = new PKTeamValueInfo(entry.getKey(), entry.getValue(), 2, 0);
                                pkTeamValueInfos.add(pkTeamValueInfo);
                            }
                        }
                        if (pkTeamValueInfoList.getRedTeamMicValue() != null) {
                            for (Map.Entry<String, Long> entry : pkTeamValueInfoList.getRedTeamMicValue().entrySet()) {
                                PKTeamValueInfo pkTeamValueInfo = new PKTeamValueInfo(entry.getKey(), entry.getValue(), 1, 0);
                                pkTeamValueInfos.add(pkTeamValueInfo);
                            }
                        }

                        // If both maps are null, an empty list is still passed here.
                        AvRoomDataManager.get().updatePKValues(pkTeamValueInfos);
                        LogUtil2.print("getMicPkValueList",pkTeamValueInfos+"");
                    }

                }
            }
        });
    }
    /**
     * 取消匹配
     */
    public void cancelMatch(RequestCallback2<SafeJsonObject>callback){
        // With no owner uid, no request is sent and the callback is never called, so callers must
        // not wait on it.
        if (AvRoomDataManager.get().getRoomOwnerUid() <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", AvRoomDataManager.get().getRoomOwnerUid() + "");
        RxNetClient.getInstance().post(UriProvider.cancelMatch(), params,callback);

    }
    /**
     * 关闭PK
     */
    public void closePK(long pkId,RxNetClient.ResponseCallback<SafeJsonObject> callback){
        // Uses postResponse rather than post, so the callback receives the raw response type
        // instead of a RequestCallback2 result.
        if (AvRoomDataManager.get().getRoomOwnerUid() <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("pkId", pkId+"");
        params.put("roomUid", AvRoomDataManager.get().getRoomOwnerUid() + "");
        RxNetClient.getInstance().postResponse(UriProvider.closePK(), params,callback);
    }


    /**
     * 关闭对方推流
     */
    public void closeTargetPushStream(int optType, RequestCallback2<String> callback) {
        PKInfo pkInfo = AvRoomDataManager.get().getPkInfo();
        if (pkInfo == null) return;
        long roomId = AvRoomDataManager.get().getCurRoomId();
        // Picks the other side of the PK. For example, with red 100 and blue 200, current room 200
        // gives target 100. A current room that matches neither, such as 300, falls to the red
        // room 100.
        long targetRoomId = roomId == pkInfo.getRedRoomId() ? pkInfo.getBlueRoomId() : pkInfo.getRedRoomId();
        Map<String, String> params = RequestParams.create();
        // The operator is the logged-in user from the auth core, not the room owner.
        params.put("optUid", CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("roomId", roomId + "");
        params.put("targetRoomId", targetRoomId + "");
        params.put("pkClosePushStream", optType + "");
        RxNetClient.getInstance().post(UriProvider.closeTargetPushStream(), params, callback);
    }
    /**
     * 获取agora key
     *
     * @param callback
     */
    public void getAgoraKey(long roomId,long targetRoomId, RequestCallback2<AgoraKeys> callback) {
        // No guard, so ids of zero are sent as they are.
        Map<String, String> params = RequestParams.create();
        params.put("roomId", roomId + "");
        params.put("targetRoomId", targetRoomId + "");
        RxNetClient.getInstance().get(UriProvider.getAgoraKey(), params, callback);
    }
    /**
     * 获取可PK好友
     * @param pageNum
     * @param pageSize
     * @param key
     */
    public void getCanPKFriends(int pageNum, int pageSize, String key,RequestCallback2<List<SimpleRoomInfo>> callback) {
        // The search key goes into the map unchanged; only the owner uid is checked.
        if (AvRoomDataManager.get().getRoomOwnerUid() <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("key", key);
        params.put("roomUid", AvRoomDataManager.get().getRoomOwnerUid() + "");
        RxNetClient.getInstance().get(UriProvider.getCanPKFriends(), params, callback);
    }
    /**
     * 获取接收到的邀请列表信息
     */
    public void getInviteInfo(RequestCallback2<PKInviteInfo> callback) {
        if (AvRoomDataManager.get().getRoomOwnerUid() <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", AvRoomDataManager.get().getRoomOwnerUid() + "");
        RxNetClient.getInstance().get(UriProvider.getInviteInfo(), params, callback);
    }
    /**
     * 获取PK时间等配置
     * @param roomUid
     */
    public void getPKModeConfig(long roomUid, int pkType, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        // Takes roomUid from the caller instead of AvRoomDataManager, so it can query a room other
        // than the current one.
        if(roomUid<=0)return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", roomUid + "");
        params.put("pkType", pkType + "");
        RxNetClient.getInstance().getResponse(UriProvider.getPKModeConfig(), params, callback);
    }

    /**
     * 获取道具面板
     * @param roomUid  房主:取自己房间  主播:取房主房间
     * @param teamType
     */
    public void getPKPropPanel(long roomUid, int teamType, RxNetClient.ResponseCallback<ServiceResult<PKPropResult>> callback) {
        if(roomUid<=0)return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", roomUid + "");
        params.put("teamType", teamType + "");
        RxNetClient.getInstance().getResponse(UriProvider.getPKPropPanel(), params, callback);
    }
    /**
     * 获取pk 榜单信息
     * @param pageNum
     * @param pageSize
     * @param pkId
     * @param roundId
     * @param teamType
     */
    public void getPKRankList(int pageNum, int pageSize,long pkId, long roundId, int teamType, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        // There is no guard here, so every call sends a request.
        Map<String, String> params = RequestParams.create();
        params.put("pageNum", pageNum  + "");
        params.put("pageSize", pageSize  + "");
        params.put("pkId", pkId  + "");
        params.put("roundId", roundId  + "");
        params.put("teamType", teamType + "");
        RxNetClient.getInstance().getResponse(UriProvider.getPKRankList(), params, callback);
    }

    /**
     * 获取pk房间
     * @param pageNum
     * @param pageSize
     * @param pkType
     * @param roomUid
     */
    public void getPKRoomList(int pageNum, int pageSize,final int pkType,long roomUid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        if(roomUid<= 0) return;
        Map<String,String> params = RequestParams.create();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("pkType", pkType + "");
        params.put("roomUid", roomUid + "");
        RxNetClient.getInstance().getResponse(UriProvider.getPKRoomList(), params, callback);
    }

    /**
     * 根据roomUid获取pkInfo
     * @param hasDisconnect 是否请求背景切换引起的
     * @param  roomUid
     */
    public void getPkInfoByRoomUid(long roomUid, boolean hasDisconnect) {
        // Nothing is sent for a roomUid of zero or less, and then no event is posted and the relay
        // stays unchanged.
        if (roomUid<=0)return;
        Map<String,String> params = RequestParams.create();
        params.put("roomUid", roomUid + "");
        RxNetClient.getInstance().postResponse(UriProvider.getPkInfoByRoomUid(), params, new RxNetClient.ResponseCallback<ServiceResult<PKInfo>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<PKInfo> response) {
                // On failure or null data, nothing is stored, no event is posted and the media
                // relay is left alone.
                if (!response.isSuccess()||response.getData()==null) {
                    return;
                }
                LogUtil2.print("getPkInfoByRoomUid","hasDisconnect="+hasDisconnect+" pkInfo: "+ response.getData().toString());
                // The PKInfo is stored before the event is posted, so the stored value is already
                // current when the event goes out.
                AvRoomDataManager.get().setPkInfo(response.getData());
                // Posts a RoomEvent with code 1018 that carries the same PKInfo.
                EventBus.getDefault().post(new RoomEvent().setEvent(1018).setPkInfo(response.getData()));
                // With no round info the stored per-mic values are cleared. Otherwise they are
                // fetched for this pkId and round. That fetch uses the current owner uid from
                // AvRoomDataManager, not this method's roomUid argument.
                if (response.getData().getRoundInfoDTO()==null){
                    AvRoomDataManager.get().clearPkValueLiveData();
                }else {
                    getMicPkValueList(response.getData().getPkId(),AvRoomDataManager.get().getRoomOwnerUid(),response.getData().getRoundInfoDTO().getRoundId());
                }
                // After a disconnect, the relay is resumed when pkTargetClosePushStream is 0 and
                // stopped for any other value. Without a disconnect it is started or updated
                // whatever that flag holds.
                if (hasDisconnect) {
                    if (response.getData().getPkTargetClosePushStream() == 0) {
                        RtcEngineManager.get().resumeAllChannelMediaRelay();
                    } else {
                        RtcEngineManager.get().stopChannelMediaRelay();
                    }
                } else {
                    RtcEngineManager.get().startOrUpdateChannelMediaRelay();
                }
            }
        });
    }
    /**
     * 同意拒绝邀请
     * @param optType  0.拒绝 1.同意
     * @param targetRoomUid  邀请着的房主uid
     */
    public void handleInvite(String optType, int targetRoomUid, RequestCallback2<SafeJsonObject> callback) {
        // Both the own owner uid and the inviter uid must be positive. optType is passed through
        // as the caller's string.
        if (AvRoomDataManager.get().getRoomOwnerUid() <= 0 || targetRoomUid <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", AvRoomDataManager.get().getRoomOwnerUid() + "");
        params.put("optType", optType);
        params.put("targetRoomUid", targetRoomUid + "");
        RxNetClient.getInstance().post(UriProvider.handleInvite(), params,callback);

    }
    /**
     * @param pkMode         1 好友PK  2 匹配PK
     * @param targetRoomUid
     */
    public void inviteRoom(final int pkMode, long targetRoomUid,RequestCallback2<SafeJsonObject> callback) {
        // targetRoomUid must be positive as well as the owner uid; pkMode is sent unchecked.
        if (AvRoomDataManager.get().getRoomOwnerUid() <= 0 || targetRoomUid <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", AvRoomDataManager.get().getRoomOwnerUid() + "");
        params.put("pkMode", pkMode + "");
        params.put("targetRoomUid", targetRoomUid + "");
        RxNetClient.getInstance().post(UriProvider.inviteRoom(), params,callback);

    }
    /**
     *
     * @param pkMode 1 好友PK 2 匹配PK
     */
    public void matchRoom(int pkMode, RequestCallback2<SafeJsonObject> callback){
        // Only the owner uid is guarded; the server does the matching.
        if(AvRoomDataManager.get().getRoomOwnerUid() <=0)return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", AvRoomDataManager.get().getRoomOwnerUid() +"");
        params.put("pkMode", pkMode+"");
        RxNetClient.getInstance().post(UriProvider.matchRoom(), params,callback);
    }
    /**
     * 开启本场pk (获取pk id)
     */
    public void openPK(int pkDuration, int pkMode, int pkType, int teamSize, long roomUid, long targetRoomUid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        // Only roomUid is checked; targetRoomUid, duration and team size are sent as given.
        if (roomUid <= 0) {
            return;
        }
        Map<String, String> params = RequestParams.create();
        params.put("duration", pkDuration + "");
        params.put("pkMode", pkMode + "");
        params.put("pkType", pkType + "");
        params.put("teamSize", teamSize + "");
        params.put("roomUid", roomUid+"");
        params.put("targetRoomUid", targetRoomUid+"");
        RxNetClient.getInstance().postResponse(UriProvider.openPK(), params, callback);
    }

    /**
     * PK游戏列表
     */
    public void requestPKGameList(long roomId, RxNetClient.ResponseCallback<ServiceResult<List<RoomGameInfo>>> callback) {
        if (roomId <= 0)return;
        Map<String, String> param = RequestParams.create();
        param.put("roomId", String.valueOf(roomId));
        // The list type is always sent as "1".
        param.put("type", "1");
        RxNetClient.getInstance().getResponse(UriProvider.roomGameListRequest(), param, callback);
    }

    /**
     * Sends a PK prop for the given room and team. The uids of any targets are joined into one
     * comma-separated parameter.
     */
    public void sendPKProp(long roomUid,int teamType,long giftId,int giftNum,List<Long> targetUids, RxNetClient.ResponseCallback<ServiceResult<PKSendPropResult>> callback) {
        if (roomUid<=0)return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", roomUid  + "");
        params.put("teamType", teamType  + "");
        params.put("giftId", giftId  + "");
        params.put("giftNum", giftNum  + "");
        // When ListUtils.isEmpty reports the list empty, the targetUids parameter is left out
        // entirely.
        if(!ListUtils.isEmpty(targetUids)){
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i<targetUids.size(); i++){
                // Every uid is followed by a comma. For example, [11, 22, 33] builds "11,22,33,".
                sb.append(targetUids.get(i)).append(",");
            }
            // The emptiness check ensures at least one uid was appended, so there is always a
            // trailing comma to drop here. [11, 22, 33] becomes "11,22,33".
            sb.deleteCharAt(sb.length()-1);
            params.put("targetUids", sb.toString());
        }
        RxNetClient.getInstance().postResponse(UriProvider.sendPKProp(), params, callback);
    }
    /**
     * 开始pk(获取序号)
     * @param pkId
     */
    public void startPK(long pkId,RxNetClient.ResponseCallback<ServiceResult<PKInfo>> callback) {
        // Uses the current owner uid from AvRoomDataManager; pkId is sent unchecked.
        if(AvRoomDataManager.get().getRoomOwnerUid() <= 0)
            return ;
        Map<String,String>params = RequestParams.create();
        params.put("pkId", pkId+"");
        params.put("roomUid", AvRoomDataManager.get().getRoomOwnerUid() + "");
        RxNetClient.getInstance().postResponse(UriProvider.startPK(), params,callback);

    }
    /**
     *
     * @param paramKey 0-不允许邀请 1-允许邀请
     */
    public void updateRoomPkParam(int paramKey, RequestCallback2<SafeJsonObject> callback){
        if(AvRoomDataManager.get().getRoomOwnerUid() <= 0)return ;
        Map<String,String> params = RequestParams.create();
        // Sends both the current room id and the owner uid, but only the owner uid is checked.
        params.put("roomId", AvRoomDataManager.get().getCurRoomId()+"");
        params.put("roomUid", AvRoomDataManager.get().getRoomOwnerUid() + "");
        params.put("pkInvitedOpen", paramKey+"");
        RxNetClient.getInstance().post(UriProvider.updateRoomPkParam(), params,callback);
    }

    /**
     * 获取麦位PK值
     * @param pkId
     * @param roundId
     */
    public void getMicPkValueList(long pkId,long roomUid,long roundId, RxNetClient.ResponseCallback<ServiceResult<PKValueInfo>> callback) {
        // Only roomUid is checked; pkId and roundId are sent as they are, even when they are zero.
        if(roomUid <= 0)
            return ;
        Map<String, String> params = RequestParams.create();
        params.put("pkId", pkId+"");
        params.put("roomUid", roomUid+"");
        params.put("roundId", roundId+"");
        RxNetClient.getInstance().getResponse(UriProvider.getMicPkValueList(), params, callback);
    }

}
