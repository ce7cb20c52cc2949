package com.minolin.live.presenter.message;

import com.minolin.libcommon.base.BasePresenter;

/** Presenter of the recent-chat lists (notices, star-mark chats); they load through their own models. */
public class PrivateChatListPresenter extends BasePresenter<PrivateChatListView> {
}
