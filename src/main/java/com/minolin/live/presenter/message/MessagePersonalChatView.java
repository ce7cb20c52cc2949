package com.minolin.live.presenter.message;

import com.minolin.libcommon.base.BaseView;

/** The personal chat list page. */
public interface MessagePersonalChatView extends BaseView {
}
