package com.minolin.live.presenter.message;

import com.minolin.libcommon.base.BaseView;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** A recent-chat list: told whether the other side of a chat has blacklisted the user. */
public interface PrivateChatListView extends BaseView {

    void onCheckBlacklist(boolean isInBlackList, RecentContact recent);

    void onCheckBlacklistFailed(String error);

    default void hideLoading() {
    }

    default void onLoadFailed() {
    }
}
