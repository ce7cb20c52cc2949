package com.minolin.live.presenter.message;

import com.minolin.core.msg.BlackListInfo;
import com.minolin.libcommon.base.BaseView;

/** The blacklist screen: gets each loaded page, and the outcome of a removal. */
public interface MainMessageView extends BaseView {

    void onGetBlacklist(BlackListInfo info);

    void onGetBlacklistFailed(String error);

    void onRemoveBlacklist();

    void onRemoveBlacklistFailed(String error);
}
