/*
 * Declares the callbacks of a room blacklist screen: a normal member list query by mode, with
 * count and maxOnlineNumber, and the result of blacklisting an account.
 */
package com.minolin.core.room.view;

import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface IRoomBlackView extends BaseView {

    void queryNormalListSuccess(int mode, List<IMChatRoomMember> data, int count, int maxOnlineNumber);

    void queryNormalListFail();

    void makeBlackListSuccess(String account, boolean isKick);

    void makeBlackListFail(String s);

    void toast(int resId);

    @Override
    void toast(String message);

    @Override
    void dismissDialog();

    @Override
    void finish();
}
