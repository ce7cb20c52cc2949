package com.minolin.live.presenter.message;

import com.minolin.libcommon.base.BasePresenter;

/** Presenter of the personal chat list: it asks it for nothing beyond the view's lifecycle. */
public class MessagePersonalChatPresenter extends BasePresenter<MessagePersonalChatView> {
}
