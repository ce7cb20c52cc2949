package com.minolin.live.presenter.message;

import com.minolin.core.msg.BlackListInfo;
import com.minolin.libcommon.base.BaseView;

/** The black list screen (FriendBlackFragment). */
public interface MainMessageView extends BaseView {

    void onGetBlacklist(BlackListInfo info);

    void onGetBlacklistFailed(String error);

    void onRemoveBlacklist();

    void onRemoveBlacklistFailed(String error);
}
