/*
 * Declares the callbacks of a paged online-member list: success brings a page of OnlineChatMember
 * with maxOnlineNumber, and failure brings a message and an error code.
 */
package com.minolin.core.room.view;

import com.minolin.core.room.bean.OnlineChatMember;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface IHomePartyUserListView extends BaseView {

    void onRequestChatMemberByPageSuccess(List<OnlineChatMember> data, int maxOnlineNumber);

    void onRequestChatMemberByPageFail(String message, int errorCode);

    void toast(int resId);

    @Override
    void toast(String message);

    @Override
    void dismissDialog();

    @Override
    void finish();
}
