/*
 * Extends IRoomMemberView and so inherits its mark-manager callbacks. It adds success and failure
 * callbacks for the manager list query, and the success callback takes the same arguments as
 * IRoomBlackView's list query.
 */
package com.minolin.core.room.view;

import com.minolin.core.bean.IMChatRoomMember;

import java.util.List;

// 管理员 View 层
public interface IRoomManagerView extends IRoomMemberView {

    void queryManagerListSuccess(int mode, List<IMChatRoomMember> data, int count, int maxOnlineNumber);

    void queryManagerListFail();

    @Override
    void toast(int resId);

    @Override
    void toast(String str);

    @Override
    void dismissDialog();

    @Override
    void finish();
}
