package com.minolin.live.presenter.message;

import com.minolin.libcommon.base.BasePresenter;

/** Presenter of the recent-conversation lists: they ask it for nothing beyond the view's lifecycle. */
public class PrivateChatListPresenter extends BasePresenter<PrivateChatListView> {
}
