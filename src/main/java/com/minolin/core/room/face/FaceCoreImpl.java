/*
 * sendFace builds a face attachment from the picked entry, marks a face as showing and sends it to
 * the current room. On success it stores the message and feeds it through
 * onReceiveChatRoomMessages, just like a face that arrived from others. The showing flag clears
 * either when the send fails or when onFaceSvgaFinished is called after the animation.
 * findFaceInfoById looks up a face in the cached face list.
 */
package com.minolin.core.room.face;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.minolin.core.DemoCache;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.EnjoyListsDTO;
import com.minolin.core.im.custom.bean.CommonFaceAttachment;
import com.minolin.core.im.custom.bean.FaceAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.coremanager.CoreManager;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends the face picked in the panel to the room, keeps it showing until its animation ends, and
 * hands the faces that arrive in the room to the mic views (EventBus and IFaceCoreClient).
 */
public class FaceCoreImpl extends AbstractCoreManager implements IFaceCore {

    /**
     * True from the start of a send until its failure or onFaceSvgaFinished; isShowingFace exposes
     * it.
     */
    private boolean showingFace;

    @Override
    public boolean isShowingFace() {
        return showingFace;
    }

    @Override
    public void sendFace(EnjoyListsDTO face) {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        // Without a room or a face nothing is sent, and the flag is left as it was.
        if (roomInfo == null || face == null) {
            return;
        }
        CommonFaceReceiveInfo info = new CommonFaceReceiveInfo();
        info.setSoundName(face.getSoundName());
        info.setImgUrl(face.getImgUrl());
        CommonFaceAttachment attachment = new CommonFaceAttachment(91, 911);
        attachment.setUid(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        attachment.setCommonFaceReceiveInfo(info);
        // Set before sending, so isShowingFace already reports true while the message is in
        // flight.
        showingFace = true;
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()), attachment);
        NIMNetEaseManager.get().sendChatRoomMessage(message, false).subscribe((msg, throwable) -> {
            // A null message means the send failed: the flag is cleared and no one is notified.
            if (msg == null) {
                showingFace = false;
                return;
            }
            NIMNetEaseManager.get().addMessages(msg);
            // The room does not echo one's own message: the sender's mic shows the face at once.
            onReceiveChatRoomMessages(msg);
        });
    }

    @Override
    public void onFaceSvgaFinished() {
        showingFace = false;
    }

    @Override
    public FaceInfo findFaceInfoById(int faceId) {
        // Parses the cached JSON on every call and returns the first face with the id, or null if
        // the cache is empty or has no match.
        String faces = DemoCache.readFaceList();
        if (TextUtils.isEmpty(faces)) {
            return null;
        }
        for (FaceInfo faceInfo : JSON.parseArray(faces, FaceInfo.class)) {
            if (faceInfo.getId() == faceId) {
                return faceInfo;
            }
        }
        return null;
    }

    @Override
    public void onReceiveChatRoomMessages(ChatRoomMessage message) {
        if (message.getAttachment() instanceof CommonFaceAttachment) {
            CommonFaceAttachment attachment = (CommonFaceAttachment) message.getAttachment();
            // A common face goes to both the EventBus and the clients; a plain FaceAttachment goes
            // only to the clients, as its list of infos; any other attachment is ignored.
            EventBus.getDefault().post(attachment);
            notifyClients(IFaceCoreClient.class, "onReceiveCommonFace", attachment);
        } else if (message.getAttachment() instanceof FaceAttachment) {
            notifyClients(IFaceCoreClient.class, "onReceiveFace", ((FaceAttachment) message.getAttachment()).getFaceReceiveInfos());
        }
    }
}
