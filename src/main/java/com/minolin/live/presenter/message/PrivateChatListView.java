package com.minolin.live.presenter.message;

import com.minolin.libcommon.base.BaseView;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** The recent-conversation lists (NoticeFragment, StarMarkChatListFragment). */
public interface PrivateChatListView extends BaseView {

    void onCheckBlacklist(boolean isInBlackList, RecentContact recent);

    void onCheckBlacklistFailed(String error);
}
