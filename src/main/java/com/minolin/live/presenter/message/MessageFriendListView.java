package com.minolin.live.presenter.message;

import com.minolin.libcommon.base.BaseView;

/** The IM friend list (FriendListMainFragment). */
public interface MessageFriendListView extends BaseView {

    void onCheckBlacklist(boolean isBlack);

    void onCheckBlacklistFailed(String error);
}
