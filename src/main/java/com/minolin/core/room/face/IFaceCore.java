package com.minolin.core.room.face;

import com.minolin.core.bean.EnjoyListsDTO;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * The room's faces (animated emoji): sending one, the one playing, and the faces others send.
 */
public interface IFaceCore {
    boolean isShowingFace();

    void sendFace(EnjoyListsDTO face);

    void onFaceSvgaFinished();

    FaceInfo findFaceInfoById(int faceId);

    void onReceiveChatRoomMessages(ChatRoomMessage message);
}
