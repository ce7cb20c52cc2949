/*
 * Share core module that registers itself with CoreManager as a client when constructed, and
 * assembles a room tip chat message for the current room. The message names the logged-in user as
 * the source and a given user as the target. Room and user data come only from in-memory caches.
 */
package com.minolin.core.share;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.ChatRoomMessage;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.im.custom.bean.RoomTipAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.coremanager.CoreManager;

public class ShareCoreImpl extends AbstractCoreManager implements IShareCore {

    public ShareCoreImpl() {
        CoreManager.addClient(this);
    }

    /**
     * 构建分享房间的房间提示消息
     *
     * @param imChatRoomMember 自定义接收消息的对象
     */
    private void sendShareRoomTipMsg(long uid, IMChatRoomMember imChatRoomMember) {
        final RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().getRoomInfo();
        UserInfo cacheUserInfoByUid = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(uid);
        // The method needs both the current room and the target's cached profile; if either is
        // missing it returns before any attachment is built.
        if (mCurrentRoomInfo == null || cacheUserInfoByUid == null) {
            return;
        }
        // The sender fields come from the logged-in uid, while the target fields come from the uid
        // argument.
        long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        UserInfo currentUserInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(currentUid);
        RoomTipAttachment attachment = new RoomTipAttachment(2, 21);
        attachment.setUid(currentUid);
        attachment.setNick(currentUserInfo.getNick());
        attachment.setTargetUid(uid);
        attachment.setTargetNick(cacheUserInfoByUid.getNick());

        ChatRoomMessage roomMessage = new ChatRoomMessage();
        // The room id is stored as a string, so room 1234 becomes "1234".
        roomMessage.setRoom_id(mCurrentRoomInfo.getRoomId() + "");
        roomMessage.setAttachment(attachment);
        roomMessage.setImChatRoomMember(imChatRoomMember);
    }
}
