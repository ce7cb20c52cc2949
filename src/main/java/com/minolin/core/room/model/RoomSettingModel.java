/*
 * Sends room-setting requests: room info and password updates, mute mode, tags, admin edits,
 * configuration lookups, chat bubble pages, and the purchase and history of paid backgrounds.
 * Every method starts from the default map in RequestParams, adds its own fields as strings and
 * hands the callback to RxNetClient, so results arrive only through that callback. The class is
 * used as a lazily created singleton, so its public bgDays and bgPriceGold fields are shared by
 * every caller that reaches them through getInstance.
 */
package com.minolin.core.room.model;

import params.RequestParams;

import com.minolin.core.UriProvider;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.core.room.bean.ChatSelectBgBean;
import com.minolin.core.room.bean.RoomBgRecord;
import com.minolin.core.room.bean.RoomCheckInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

/**
 * 房间设置页数据
 */
public class RoomSettingModel extends BaseMvpModel {
    private static RoomSettingModel instance;

    private RoomSettingModel() {
    }

    public static RoomSettingModel getInstance() {
        if (instance == null) {
            instance = new RoomSettingModel();
        }
        return instance;
    }

    public int bgDays;
    public long bgPriceGold;

    /**
     * *房间设置
     *
     * @param title           房间名字
     * @param cover           封面uid
     * @param desc            描述
     * @param roomPwd         密码
     * @param callback        回调
     */
    public void updateRoomInfo(long roomId, String title, String cover, String desc, String roomPwd,
                               String backPic, int giftEffectSwitch,int takeMic , int kickMemberTime, RxNetClient.ResponseCallback callback) {
        // A non-positive room id skips the request and never calls the callback.
        if (roomId <= 0) {
            return;
        }
        Map<String, String> param = RequestParams.getDefaultParams();
        // Title, description and password are sent whenever they are not null, so an empty string
        // is still sent for them, while null leaves the key out of the request.
        if (title != null) {
            param.put("title", title);
        }
        // Cover and background picture are added only when non-empty, so an empty value is never
        // sent for these two keys.
        if (StringUtils.isNotEmpty(cover)) {
            param.put("frontCover", cover);
        }
        if (desc != null) {
            param.put("roomDesc", desc);
        }
        if (roomPwd != null) {
            param.put("roomPwd", roomPwd);
        }
        if (StringUtils.isNotEmpty(backPic)) {
            param.put("backPic", backPic);
        }
        param.put("roomId", roomId + "");
        // The gift effect switch, takeMic and kick time are always sent, each as its int value in
        // decimal text.
        param.put("giftEffectSwitch", giftEffectSwitch + "");
        param.put("takeMic", takeMic + "");
        param.put("kickMemberTime", kickMemberTime + "");
        RxNetClient.getInstance().postRequest(UriProvider.liveUpdateRoom(), param, callback);
    }

    public void updateRoomPwd(String pwd, long roomUid, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        if (roomUid <= 0) {
            return;
        }
        Map<String, String> param = RequestParams.getDefaultParams();
        // The password is put as given, with no null or empty check.
        param.put("roomPwd", pwd);
        param.put("roomUid", roomUid + "");
        RxNetClient.getInstance().postRequest(UriProvider.updateRoomPwd(), param, callBack);
    }

    public void getRoomCheckInfo(RxNetClient.ResponseCallback<ServiceResult<RoomCheckInfo>> callBack) {
        Map<String, String> param = RequestParams.getDefaultParams();
        RxNetClient.getInstance().postRequest(UriProvider.getRoomCheckInfo(), param, callBack);
    }

    public void updateMuteMode(int open, RequestCallback2<SafeJsonObject> callback) {
        // The owner uid gates the call, while the request carries the room uid from
        // AvRoomDataManager. The open value is sent as publicChatSwitch, and the result comes back
        // through RequestCallback2 by way of postWithRequestCallback.
        if (AvRoomDataManager.get().getRoomOwnerUid() <= 0) {
            return;
        }
        Map<String, String> param = RequestParams.getDefaultParams();
        param.put("publicChatSwitch", open + "");
        param.put("roomUid", "" + AvRoomDataManager.get().getRoomUid());
        RxNetClient.getInstance().postWithRequestCallback(UriProvider.updateMuteMode(), param, callback);
    }

    public void requestTagAll(String ticket, RxNetClient.ResponseCallback callback) {
        Map<String, String> param = RequestParams.getDefaultParams();
        // The ticket is the only added field, and the tag list arrives through the callback.
        param.put("ticket", ticket);
        RxNetClient.getInstance().postRequest(UriProvider.getRoomTagList(), param, callback);
    }

    public void updateByAdmin(int type, long roomId, String title, String cover, String desc,
                              String roomPwd, String tag, int dragonOpen, long uid, String ticket,
                              String backPic, int giftEffectSwitch, int isBlockGiftMsg, RxNetClient.ResponseCallback callback) {
        // Unlike updateRoomInfo, this method has no id check: roomId is sent under the roomUid key
        // even when it is zero or negative.
        Map<String, String> param = RequestParams.getDefaultParams();
        param.put("roomUid", roomId + "");
        if (title != null) {
            param.put("title", title);
        }
        if (StringUtils.isNotEmpty(cover)) {
            param.put("frontCover", cover);
        }
        if (desc != null) {
            param.put("roomDesc", desc);
        }
        if (roomPwd != null) {
            param.put("roomPwd", roomPwd);
        }
        // The room tag is included only when non-empty, in the same way as cover and backPic.
        if (StringUtils.isNotEmpty(tag)) {
            param.put("roomTag", tag);
        }
        if (StringUtils.isNotEmpty(backPic)) {
            param.put("backPic", backPic);
        }
        // type, uid, ticket and both gift settings are always added. String.valueOf turns
        // isBlockGiftMsg into the same decimal text that string concatenation gives the other
        // ints.
        param.put("type", String.valueOf(type));
        param.put("uid", uid + "");
        param.put("ticket", ticket);
        param.put("giftEffectSwitch", giftEffectSwitch + "");
        param.put("isBlockGiftMsg", String.valueOf(isBlockGiftMsg));
        RxNetClient.getInstance().postRequest(UriProvider.updateByAdimin(), param, callback);
    }

    /**
     * 获取踢人时间限制配置
     */
    public void getKickOutTimeLimit(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> param = RequestParams.getDefaultParams();
        // Sends only the default parameters, and the time limit comes back in the callback's
        // SafeJsonObject.
        RxNetClient.getInstance().getRequest(UriProvider.getKickOutTimeLimit(), param, callback);
    }

    /**
     * 获取聊天气泡
     */
    public void getListByUid(String uid, int page, int pageSize, RxNetClient.ResponseCallback<ServiceResult<List<ChatSelectBgBean>>> callback) {
        Map<String, String> param = RequestParams.getDefaultParams();
        param.put("pageNum", page + "");
        param.put("pageSize", pageSize + "");
        // The uid argument is sent under the roomThemeId key, not under a user id key.
        param.put("roomThemeId", uid);
        RxNetClient.getInstance().getRequest(UriProvider.getListByUid(), param, callback);
    }

    /***
     * 获取上麦配置
     */
    public void getTakeMicConfig(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> param = RequestParams.getDefaultParams();
        RxNetClient.getInstance().getRequest(UriProvider.getTakeMicConfig(), param, callback);
    }

    /**
     * 获取背景价格配置
     */
    public void getPayBgConfig(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> param = RequestParams.getDefaultParams();
        RxNetClient.getInstance().getRequest(UriProvider.getPayBgConfig(), param, callback);
    }

    /** 获取房间背景信息*/
    public void getPayBgRecord(int page,int size,RxNetClient.ResponseCallback<ServiceResult<List<RoomBgRecord>>> callback){
        Map<String, String> param = RequestParams.getDefaultParams();
        // Paging fields are posted as strings, so page 1 and size 10 become "1" and "10".
        param.put("pageNum",page + "");
        param.put("pageSize",size + "");
        RxNetClient.getInstance().postRequest(UriProvider.getPayBgRecord(), param, callback);
    }

    /** 购买房间背景*/
    public void buyRoomBg(String bgName,String bgUrl,RxNetClient.ResponseCallback<SafeJsonObject> callback){
        Map<String, String> param = RequestParams.getDefaultParams();
        // The name and URL are put without checks, and the purchase is sent as a POST.
        param.put("bgName",bgName);
        param.put("bgUrl",bgUrl);
        RxNetClient.getInstance().postRequest(UriProvider.buyRoomBg(), param, callback);
    }
}
