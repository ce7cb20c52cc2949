/*
 * Declares the callbacks a client implements to hear of recent-contact changes and of timed and
 * hat room countdowns opening, closing or ending; most string constants repeat these callback
 * method names as text.
 */
package com.minolin.core.im.message;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.minolin.core.im.custom.bean.GiftAttachment;
import com.minolin.core.room.RoomTimeInfo;
import com.minolin.framework.coremanager.ICoreClient;

import java.util.List;

public interface IIMMessageCoreClient extends ICoreClient {

    String METHOD_FRESH_CONTACT = "onFreshContact";
    String METHOD_ON_RECEIVE_CONTACT_CHANGED = "onReceiveRecentContactChanged";
    String METHOD_ROOM_TIME_COUNT_DOWN_OPEN = "onTimeRoomCountDownOpen";
    String METHOD_ROOM_TIME_COUNT_DOWN_CLOSE = "onTimeRoomCountDownClose";
    String METHOD_ROOM_COUNT_DOWN_OPEN = "onHatRoomCountDownOpen";
    String METHOD_ROOM_COUNT_DOWN_CLOSE = "onHatRoomCountDownClose";
    String METHOD_ROOM_TIME_COUNT_DOWN_CANCEL_END = "onTimeRoomCountDownCancelEnd";
    String METHOD_ROOM_TIME_COUNT_DOWN_END = "onTimeRoomCountDownEnd";

    /**
     * Timed-room countdown callbacks receive their state as a RoomTimeInfo.
     */
    void onTimeRoomCountDownOpen(RoomTimeInfo roomInfo);

    void onTimeRoomCountDownClose(RoomTimeInfo roomInfo);

    /**
     * Hat-room countdown callbacks carry the event as a GiftAttachment, even though the parameter
     * is named roomInfo.
     */
    void onHatRoomCountDownOpen(GiftAttachment roomInfo);

    void onHatRoomCountDownClose(GiftAttachment roomInfo);

    /**
     * The end event passes no argument.
     */
    void onTimeRoomCountDownEnd();

    /**
     * 监听最近会话消息变化
     *
     * @param changeList
     */
    void onReceiveRecentContactChanged(List<RecentContact> changeList);

    void onFreshContact(boolean hint);
}
