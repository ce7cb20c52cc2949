package com.minolin.live.presenter.home;

import com.minolin.libcommon.base.BaseView;

import java.util.List;

/** The followed-rooms list: gets one page of rows, or the failure's message. */
public interface HomeAttentionXCView extends BaseView {

    void onHomeAttentionListSuccess(List data);

    void onHomeAttentionListFailed(String message);
}
