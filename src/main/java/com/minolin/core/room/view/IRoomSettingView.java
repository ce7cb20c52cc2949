/*
 * Declares the callbacks of the room settings screen: cover image audit status, the full tag list,
 * the result of a room info update, a mic setting, and a paid background config given as an id and
 * a gold amount.
 */
package com.minolin.core.room.view;

import com.minolin.core.home.TabInfo;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface IRoomSettingView extends BaseView {

    void setCoverCheckStatus(String imgUrl, int auditStatus);

    void onResultRequestTagAllSuccess(List<TabInfo> data);

    void onResultRequestTagAllFail(String msg);

    void toast(int resId);

    @Override
    void toast(String message);

    @Override
    void dismissDialog();

    @Override
    void finish();

    void setTakeMic();

    void updateRoomInfoSuccess(RoomInfo roomInfo, boolean isShowSuccess);

    void updateRoomInfoFail(String msg);

    void onGetPayRoomBgConfig(int id, long gold);
}
