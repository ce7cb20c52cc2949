/*
 * Builds the member list offered for a mic invitation as an RxJava Single. For mic position 1 it
 * zips the results of queryOnlineList(500) and queryGuestList(50, 0) into one list. For any other
 * position it returns queryGuestList(50, roomUid) directly.
 */
package com.minolin.core.room.model;

import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.libcommon.utils.ListUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.BiFunction;

/**
 * 获取要邀请上麦的成员信息
 */
public class RoomInviteModel extends RoomBaseModel {

    public Single<List<IMChatRoomMember>> getPageMembers(int micPosition, long roomUid) {
        //获取在线用户
        Single<List<IMChatRoomMember>> onLineList = queryOnlineList(500);
        //获取访客用户
        Single<List<IMChatRoomMember>> guestList = queryGuestList(50, 0);
        //动态组合数据
        if (micPosition == 1) {
            // Single.zip waits for both sources and fails if either one fails. The merge puts
            // online members first and guests after them, with no de-duplication, so 3 online
            // members and 2 guests give a 5-item list.
            return Single.zip(onLineList, guestList, new BiFunction<List<IMChatRoomMember>, List<IMChatRoomMember>, List<IMChatRoomMember>>() {
                @Override
                public List<IMChatRoomMember> apply(List<IMChatRoomMember> imChatRoomMembers, List<IMChatRoomMember>
                        imChatRoomMembers2) throws Exception {
                    List<IMChatRoomMember> members = new ArrayList<>();
                    if (!ListUtils.isEmpty(imChatRoomMembers)) {
                        members.addAll(imChatRoomMembers);
                    }

                    if (!ListUtils.isEmpty(imChatRoomMembers2)) {
                        members.addAll(imChatRoomMembers2);
                    }

                    return members;
                }
            });
        } else {
            return queryGuestList(50, roomUid);
        }

    }
}
