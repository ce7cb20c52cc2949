/*
 * Builds request parameters for a live room's mic, member, theme and follow operations and sends
 * them to server endpoints through RxNetClient or the base class's postRequest/getRequest helpers.
 * Room fields come from the shared AvRoomDataManager singleton, and user identity comes from the
 * auth and user cores. Several methods return early without calling the callback when a room id or
 * uid is not positive. Others call the callback's onFailure with code -1 when no room info is
 * loaded. upMic goes through NIMNetEaseManager and, after the server accepts it, steps the user
 * back down if the position is hidden or past the available mic count. Two instance timestamps
 * limit upMic and addRoomAttention to about one accepted call per second.
 */
package com.minolin.live.room.model;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.model.RoomBaseModel;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.R;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import callback.ResultCallback;
import params.RequestParams;

public class RoomMicModel extends BaseMvpModel {

    /**
     * Time of the last addRoomAttention call that passed its throttle; starting at 0 lets the
     * first call through.
     */
    private long lastAttentionTime = 0;

    /**
     * Timestamp of the last accepted upMic call. It drives the 1000 ms throttle there.
     */
    private long lastUpMicTime = 0;

    /**
     * Set true when upMic sends its request and cleared in both the error and response branches of
     * its callback.
     */
    private boolean micRequesting = false;

    /**
     * 获取房间信息
     */
    public RoomInfo currentRoomInfo() {
        return AvRoomDataManager.get().getRoomInfo();
    }

    /**
     * 举报
     */
    public void reportUser(int type,long tagUid,final int reportType, RequestCallback2 requestCallback){
        // Each value is turned into a string before it is put in the map, so the form carries only
        // text.
        Map<String, String> params = RequestParams.create();
        //举报内容
        params.put("reportType", reportType+"");
        //举报类型
        params.put("type", type+"");
        //当前用户手机号
        UserInfo cacheLoginUserInfo = CoreManager
                .getCore(IUserCore.class).getCacheLoginUserInfo();
        // Falls back to an empty string when no login user is cached, so the phoneNo key is always
        // present.
        String phone = "";
        if (cacheLoginUserInfo != null) {
            phone = cacheLoginUserInfo.getPhone();
        }
        params.put("phoneNo", phone);
        //举报人ID
        params.put("reportUid", CoreManager
                .getCore(IAuthCore.class).getCurrentUid()+"");
        //被举报人ID
        params.put("uid", String.valueOf(tagUid));
        // The caller's RequestCallback2 is handed straight to postWithCallback; this method does
        // no result handling of its own.
        RxNetClient.getInstance().postWithCallback(UriProvider.reportUserUrl(), params, requestCallback);
    }

    /**
     * 取消关注
     *
     * @param targetUid 被关注人
     * @param callback  请求回调
     */
    public void cancelAttention(long targetUid, long roomUid, RequestCallback2 callback) {
        // A non-positive room uid returns without touching the callback, so a caller waiting on it
        // gets no finish or failure.
        if (roomUid <= 0L) {
            return;
        }
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(targetUid));
        params.put("roomId", String.valueOf(roomUid));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        postRequest(UriProvider.deleteAttention(), params, callback);
    }

    /**
     * 发送房间信息事件
     */
    public void postRoomInfoEvent() {
       // Posts event code 1 with whatever room info the manager holds at that moment, which may be
       // null if none is loaded.
       EventBus.getDefault().post(new RoomEvent().setEvent(1)
                    .setRoomInfo(AvRoomDataManager.get().getRoomInfo()));
    }

    public void exitRoom(ResultCallback callback) {
        // Success is reported as soon as the exit call returns, with an empty string, and does not
        // wait for any server result.
        NIMNetEaseManager.get().exitRoom();
        if (callback != null) {
            callback.onSuccess("");
        }
    }

    /**
     * 查询房间管理员列表
     */
    public void queryManagers(RxNetClient.ResponseCallback callback) {
        // When the default IM map is null, the query is skipped and the callback is never called.
        Map<String, String> params = NIMNetEaseManager.get().getImDefaultParamsMap();
        if (null == params) {
            return;
        }
        params.put("roleType", "MANAGER");
        // Role type MANAGER narrows the member query to the room's managers.
        RxNetClient.getInstance().post(UriProvider.queryRoomMemberByRoleSlim(), params, callback);
    }

    /**
     * 获取当前房间的异常状态
     */
    public void loadClosedInfo(long roomUid, int roomType, RequestCallback2 callback) {
        // Same silent early return as cancelAttention when the room uid is not positive.
        if (roomUid <= 0L) {
            return;
        }
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("roomUid", String.valueOf(roomUid));
        params.put("roomType", String.valueOf(roomType));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        // Sent as a GET with the current user's uid and ticket alongside the room uid and type.
        RxNetClient.getInstance().getWithCallback(UriProvider.getClosedInfo(), params, callback);
    }

    /**
     * 加载麦上直播列表
     */
    public void loadLiveMicList(int roomType, RequestCallback2 callback) {
        RoomInfo roomInfo = currentRoomInfo();
        if (roomInfo == null) {
            // Only onFailure is called here; unlike setRoomConnectMic and agreeMicApply there is
            // no onFinish before it.
            if (callback != null) {
                callback.onFailure(-1, "数据异常，请尝试重新进房");
            }
            return;
        }
        // The room info is only checked for presence; none of its fields are added, and the rest
        // comes from getDefaultParams plus roomType.
        Map<String, String> params = getDefaultParams();
        params.put("roomType", String.valueOf(roomType));
        getRequest(UriProvider.getLiveMicList(), params, callback);
    }

    /**
     * 加载申请连麦者列表
     */
    public void loadApplyUpMicList(long uid, int page, int pageSize, RxNetClient.ResponseCallback callback) {
        if (uid <= 0) return;
        Map<String, String> params = getDefaultParams();
        // The uid argument is sent as roomId; page is sent as pageNo.
        params.put("roomId", uid + "");
        params.put("pageNo", "" + page);
        params.put("pageSize", pageSize + "");
        RxNetClient.getInstance().get(UriProvider.getApplyUpMicList(), params, callback);
    }

    /**
     * 申请上麦
     */
    public void applyUpMic(long roomId, String type, RxNetClient.ResponseCallback callback) {
        if(roomId<=0){
            return;
        }
        Map<String,String> params = getDefaultParams();
        params.put("roomId",roomId+"");
        params.put("operType",type);
        // changeVoice is read from RoomBaseModel's static flag at call time and sent as "true" or
        // "false".
        params.put("changeVoice",RoomBaseModel.isChangeVoice+"");
        RxNetClient.getInstance().post(UriProvider.applyUpMic(),params,callback);
    }

    /**
     * 处理上麦申请
     */
    public void handleApplyUpMic(long applyNo, String operType, RxNetClient.ResponseCallback callback) {
        // No validation is done here; applyNo and operType go to the server as given.
        Map<String, String> params = getDefaultParams();
        params.put("applyNo", applyNo + "");
        params.put("operType", operType);
        RxNetClient.getInstance().post(UriProvider.handleApplyUpMic(), params, callback);
    }

    /**
     * 封麦或解封麦固定麦位
     */
    public void lockMicPosition(int micPosition, boolean isHideMic, RequestCallback2 callback) {
        RoomInfo roomInfo = currentRoomInfo();
        // A missing room or a current user who is neither owner nor admin ends with onFinish, then
        // onFailure(-1, "") with an empty message.
        if (roomInfo == null || !AvRoomDataManager.get().isRoomOwnerOrAdmin()) {
            if (callback != null) {
                callback.onFinish();
                callback.onFailure(-1, "");
            }
            return;
        }
        Map<String, String> params = RequestParams.create();
        params.put("position", String.valueOf(micPosition));
        // isHideMic true is sent as state 1 and false as state 0.
        params.put("state", String.valueOf(isHideMic ? 1 : 0));
        params.put("roomUid", String.valueOf(roomInfo.getUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("type", String.valueOf(roomInfo.getType()));
        RxNetClient.getInstance().postWithCallback(UriProvider.liveLockpos(), params, callback);
    }

    /**
     * 禁麦或解禁麦
     */
    public void toggleMicLock(int micPosition, boolean micIsLock) {
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        // Stays empty when nobody sits on the position, so positionUid is sent as an empty string.
        String currentUid = "";
        if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
            currentUid = roomQueueInfo.mChatRoomMember.getUid() + "";
            // The tip is shown and nothing is sent when the current user is not the room owner,
            // the seated member's role is owner or admin, and isOwner returns false for that
            // member's uid.
            if (!AvRoomDataManager.get().isRoomOwner() && AvRoomDataManager.get().isRoomOwnerOrAdmin(roomQueueInfo.mChatRoomMember.getRoleType())
                        && !AvRoomDataManager.get().isOwner(roomQueueInfo.mChatRoomMember.getUid())) {
                SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(R.string.roomowner_or_admin_tips));
                return;
            }
        }

        RoomInfo roomInfo = currentRoomInfo();
        // Without room info or owner/admin rights this falls through and does nothing, with no
        // toast and no callback.
        if (roomInfo != null && AvRoomDataManager.get().isRoomOwnerOrAdmin()) {
            Map<String, String> params = RequestParams.create();
            params.put("position", String.valueOf(micPosition));
            // The mapping is inverted: micIsLock true sends state 0 and false sends state 1.
            params.put("state", String.valueOf(micIsLock ? 0 : 1));
            params.put("roomUid", String.valueOf(roomInfo.getUid()));
            params.put("positionUid", currentUid);
            params.put("type", String.valueOf(roomInfo.getType()));

            // There is no caller callback here. Errors are only printed, a non-200 code shows the
            // server message, and success or a null body gives no feedback.
            RxNetClient.getInstance().post(UriProvider.liveLockMic(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(SafeJsonObject json) {
                    if (json != null) {
                        int code = json.readInt("code");
                        if (code != 200) {
                            SingleToast.showLong(json.readString("message"));
                            return;
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置房间是否可连麦
     */
    public void setRoomConnectMic(int state, int roomType, RequestCallback2 callback) {
        RoomInfo roomInfo = currentRoomInfo();
        if (roomInfo != null) {
            Map<String, String> params = getDefaultParams();
            params.put("isCanConnectMic", String.valueOf(state));
            params.put("roomType", String.valueOf(roomType));
            // Both state and roomType are taken from the arguments rather than from the loaded
            // room info.
            postRequest(UriProvider.setRoomConnectMic(), params, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
                callback.onFailure(-1, "数据异常，请尝试重新进房");
            }
        }
    }

    /**
     * 同意连麦请求
     */
    public void agreeMicApply(long uid, RequestCallback2 requestCallback) {
        RoomInfo currentRoomInfo = currentRoomInfo();
        if (currentRoomInfo != null) {
            Map<String, String> param = getDefaultParams();
            // The current room's roomId is sent, not its owner uid, together with the applicant
            // uid as tgUid.
            param.put("roomId", String.valueOf(currentRoomInfo.getRoomId()));
            //连麦人uid
            param.put("tgUid", String.valueOf(uid));
            postRequest(UriProvider.agreeMicroApply(), param, requestCallback);
        } else {
            if (requestCallback != null) {
                requestCallback.onFinish();
                requestCallback.onFailure(-1, "数据异常，请尝试重新进房");
            }
        }
    }

    /**
     * 加载房记录
     */
    public void loadRoomRecord(long houseId, int pageSize, RxNetClient.ResponseCallback callback) {
        // The guard checks the owner uid, while the roomUid parameter comes from getRoomUid;
        // houseId is sent as id.
        if (AvRoomDataManager.get().getRoomOwnerUid() <= 0) return;
        Map params = RequestParams.create();
        params.put("id", houseId + "");
        params.put("pageSize", pageSize + "");
        params.put("roomUid", AvRoomDataManager.get().getRoomUid() + "");
        RxNetClient.getInstance().get(UriProvider.getRoomRecord(), params, callback);
    }

    /**
     * 加载房间主题列表
     */
    public void loadThemeList(RxNetClient.ResponseCallback callback) {
        Map<String, String> params = RequestParams.create();
        RxNetClient.getInstance().get(UriProvider.getRoomThemeList(), params, callback);
    }

    /**
     * 加载房间主题配置
     */
    public void loadThemeConfig(long roomThemeId, RxNetClient.ResponseCallback callback) {
        Map<String, String> params = RequestParams.create();
        params.put("themeId", roomThemeId + "");
        RxNetClient.getInstance().get(UriProvider.getRoomThemeConfig(), params, callback);
    }

    /**
     * 加载升级礼物进度
     */
    public void loadUpgradeGiftProgress(long giftId, RxNetClient.ResponseCallback callback) {
        // Only exactly 0 is skipped, so a negative giftId is still sent.
        if (giftId == 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("giftId", giftId + "");
        RxNetClient.getInstance().get(UriProvider.getUpgradeGiftProgress(), params, callback);
    }

    /**
     * 加载房间背景规则
     */
    public void loadThemeRuleList(RxNetClient.ResponseCallback callback) {
        Map<String, String> params = RequestParams.create();
        RxNetClient.getInstance().get(UriProvider.getThemeRuleList(), params, callback);
    }

    /**
     * 修改房间主题
     */
    public void updateRoomTheme(String bgUrl, int chooseMicMode, long roomUid,
                                   long roomThemeId, int customChooseMicMode, List<Integer> fixedPosList,
                                   RxNetClient.ResponseCallback callback) {
        if (roomUid <= 0) return;
        Map<String, String> params = RequestParams.create();
        // The background value passed in as bgUrl is sent under the key bgId.
        params.put("bgId", bgUrl);
        params.put("micNum", chooseMicMode + "");
        params.put("roomUid", roomUid + "");
        params.put("themeId", roomThemeId + "");
        params.put("customMicNum", customChooseMicMode + "");
        // A null or empty list leaves out the hideMicList key entirely.
        if (fixedPosList != null && fixedPosList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < fixedPosList.size(); i++) {
                sb.append(fixedPosList.get(i).intValue()).append(",");
            }
            // This removes the trailing comma, so for [1, 4, 6] the loop builds "1,4,6," and the
            // sent value is "1,4,6".
            sb.deleteCharAt(sb.length() - 1);
            params.put("hideMicList", sb.toString());
        }
        RxNetClient.getInstance().post(UriProvider.updateRoomTheme(), params, callback);
    }

    /**
     * 用户上麦
     */
    public void upMic(final int position, boolean isHideMic, long triggerUserId, long triggerPosition, final ResultCallback callback) {
        long timestamp = System.currentTimeMillis();
        // Calls within 1000 ms of the last accepted one are dropped without calling the callback;
        // with the last call at 5000 and now 5800 the difference is 800, so it is dropped, while
        // at 6000 it passes.
        if ((timestamp - lastUpMicTime) < 1000) {
            return;//太快
        }
        //记录上一次的时间
        lastUpMicTime = timestamp;
        micRequesting = true;

        NIMNetEaseManager.get().upMic(position, triggerUserId, triggerPosition, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                micRequesting = false;
                if (callback != null) {
                    // Concatenating with an empty string turns a null exception message into the
                    // text "null" instead of passing null.
                    callback.onFail(-1, e.getMessage() + "");
                }
            }

            @Override
            public void onResponse(ServiceResult response) {
                micRequesting = false;
                if (response.isSuccess()) {
                    // The flag is only ever cleared here and never set: if it was true, it becomes
                    // false when isHideMic is true.
                    if (AvRoomDataManager.get().mIsNeedOpenMic) {
                        AvRoomDataManager.get().mIsNeedOpenMic = !isHideMic;
                    }

                    // The hide flag is read from the locally held queue entry for the position
                    // after the server has already accepted the move.
                    RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
                    boolean isMicHideFlag = false;
                    if (queueInfo != null && queueInfo.mRoomMicInfo != null) {
                        isMicHideFlag = queueInfo.mRoomMicInfo.isMicHideFlag();
                    }
                    RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                    // When no room info is loaded, a successful response ends here without calling
                    // the callback.
                    if (roomInfo != null) {
                        int micCount = roomInfo.getMicNum();
                        // In PK with PK info present, status 1 maps team size 1, 2 and 4 to 3, 5
                        // and 9 mics, and any other size keeps the room's mic number. Status 2
                        // always uses 5.
                        if (AvRoomDataManager.get().isInPK() && AvRoomDataManager.get().getPkInfo() != null) {
                            if (roomInfo.getPkStatus() == 1) {
                                int teamAmount = AvRoomDataManager.get().getPkInfo().getTeamSize();
                                if (teamAmount == 1) {
                                    micCount = 3;
                                } else if (teamAmount == 2) {
                                    micCount = 5;
                                } else if (teamAmount == 4) {
                                    micCount = 9;
                                }
                            } else if (roomInfo.getPkStatus() == 2) {
                                micCount = 5;
                            }
                        }

                        //麦位超出可用数量或麦位被隐藏时下麦
                        if (position + 1 < micCount && !isMicHideFlag) {
                            if (callback != null) {
                                callback.onSuccess("success");
                            }
                        } else {
                            //下麦
                            NIMNetEaseManager.get().downMicroPhoneBySdk(position, null);
                            if (callback != null) {
                                callback.onFail(-1, BasicConfig.INSTANCE.getAppContext().getString(R.string.mic_position_unavailable));
                            }
                        }
                    }
                } else {
                    // The server's own code and message are passed on; a null message becomes the
                    // text "null".
                    if (callback != null)
                        callback.onFail(response.getCode(), response.getMessage() + "");
                }
            }
        });
    }

    /**
     * 拒绝连麦申请
     *
     * @param targetUid       拒绝人 tgUid
     */
    public void rejectMicApply(String targetUid, RequestCallback2 requestCallback) {
        RoomInfo currentRoomInfo = currentRoomInfo();
        if (currentRoomInfo != null) {
            Map<String, String> param = getDefaultParams();
            param.put("roomId", String.valueOf(currentRoomInfo.getRoomId()));
            //连麦人uid
            param.put("tgUid", targetUid);
            postRequest(UriProvider.rejectMicroApply(), param, requestCallback);
        } else {
            if (requestCallback != null) {
                requestCallback.onFinish();
                requestCallback.onFailure(-1, "数据异常，请尝试重新进房");
            }
        }
    }

    /**
     * 关注
     *
     * @param targetUid 被关注人
     * @param callback  请求回调
     */
    public void addRoomAttention(long targetUid, long roomUid, RequestCallback2 callback) {
        if(roomUid<=0L){
            return;
        }
        long time = System.currentTimeMillis();
        // The comparison is strictly greater than 1000, so a call exactly 1000 ms after the last
        // accepted one is dropped. Dropped calls never reach the callback.
        if (time - lastAttentionTime > 1000) {
            // 限制调用频率
            lastAttentionTime = time;
            Map<String, String> params = RequestParams.create();
            params.put("uid", String.valueOf(targetUid));
            params.put("roomId", String.valueOf(roomUid));
            // Unlike cancelAttention, this request is throttled before the ticket and ids are
            // built and posted.
            params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
            postRequest(UriProvider.roomAttention(), params, callback);
        }
    }
}
