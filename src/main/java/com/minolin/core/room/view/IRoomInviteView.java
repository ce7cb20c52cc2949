/*
 * Extends the paged member-list view with a success callback that carries IMChatRoomMember entries
 * instead of OnlineChatMember, along with maxOnlineNumber.
 */
package com.minolin.core.room.view;

import com.minolin.core.bean.IMChatRoomMember;

import java.util.List;

public interface IRoomInviteView extends IHomePartyUserListView {

    void onRequestMemberByPageSuccess(List<IMChatRoomMember> data, int maxOnlineNumber);

    @Override
    void toast(int resId);

    @Override
    void toast(String message);

    @Override
    void dismissDialog();

    @Override
    void finish();
}
