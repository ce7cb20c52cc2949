/*
 * Declares the room operations the app calls: live and reconnect room lookups, the facial
 * animation list, entering, opening and searching rooms, and treasure box queries. Methods that
 * take a ResponseCallback hand the server result to the caller. The void methods without a
 * callback leave any reporting to the implementation, which in RoomCoreImpl posts EventBus events
 * or shows toasts.
 */
package com.minolin.core.room;

import com.minolin.core.bean.ChatRoomMessage;
import com.minolin.core.bean.CommonFaceInfo;
import com.minolin.core.bean.RoomBoxInfoBean;
import com.minolin.core.bean.RoomBoxItemBean;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.coremanager.ICoreModule;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;

public interface IRoomCore extends ICoreModule {

    /**
     * RoomCoreImpl returns its own list here, not a copy, so callers see later additions and
     * clears.
     */
    List<ChatRoomMessage> getMessages();

    /**
     * 获取直播间信息
     */
    void getLiveRoomInfo(long id, String pwd, RxNetClient.ResponseCallback<ServiceResult<RoomInfo>> callback);

    /**
     * roomType is sent to the server as the type request parameter.
     */
    void getFacialAnimationList(int roomType, RxNetClient.ResponseCallback<ServiceResult<List<CommonFaceInfo>>> callback);

    /**
     * 获取重连房间对象
     */
    void getReconnectRoomInfo(long id, RxNetClient.ResponseCallback<ServiceResult<RoomInfo>> callback);

    /**
     * 进入房间
     */
    void inRoom(long id);

    /**
     * 打开房间
     */
    void openRoom(long id, int type);

    /**
     * 搜索
     */
    void roomSearch(String key);

    /**
     * 打开房间
     */
    void openRoom(long id, int type, String title, String roomDesc, String backPic, String roomQueueMode);

    /**
     * 查询拆箱收益
     */
    void queryBoxReward(long id, int boxLevel, String boxTime);

    /**
     * 查询房间宝箱信息
     */
    void queryRoomBoxInfo(long id, RxNetClient.ResponseCallback<ServiceResult<RoomBoxInfoBean>> callback);

    /**
     * 查询房间宝箱物品
     */
    void queryRoomBoxItem(long id, int boxLevel, RxNetClient.ResponseCallback<ServiceResult<RoomBoxItemBean>> callback);

    /**
     * 开启直播房间
     */
    void openLiveRoom();
}
