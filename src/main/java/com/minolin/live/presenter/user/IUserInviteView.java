package com.minolin.live.presenter.user;

import com.minolin.core.redpacket.bean.RedPacketInfo;
import com.minolin.libcommon.base.BaseView;

/** The invite-friends page: the invite red packet, and whether the user's phone is bound. */
public interface IUserInviteView extends BaseView {

    void isBindPhomeFail();

    void isBindPhoneSuc();

    void onUserInviteRedPacketSuc(RedPacketInfo redPacketInfo);
}
