package com.minolin.live.presenter.home;

import com.minolin.libcommon.base.BaseView;

import java.util.List;

/** A page of home rooms: gets each loaded page of rooms, or the failure, and stops its spinners. */
public interface YYHomeView extends BaseView {

    void getRoomListSuccess(List list, int pageIndex);

    void getRoomListFail();

    void getData(List t);

    void StopLoading();

    void StopRefresh();
}
