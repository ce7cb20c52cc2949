package com.minolin.live.presenter.message;

import com.minolin.libcommon.base.BaseView;

/** The friend list: told whether a chat with the tapped friend is blocked. */
public interface MessageFriendListView extends BaseView {

    void onCheckBlacklist(boolean isBlack);

    void onCheckBlacklistFailed(String errorStr);
}
