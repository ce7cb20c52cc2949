package com.minolin.live.presenter.message;

import com.minolin.libcommon.base.BasePresenter;

/** Presenter of the personal chat list page; the page fills its list itself. */
public class MessagePersonalChatPresenter extends BasePresenter<MessagePersonalChatView> {
}
