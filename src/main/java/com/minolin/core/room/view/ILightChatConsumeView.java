/*
 * Declares the callbacks of a room consumption list: success brings a list of RoomConsumeInfo, and
 * failure brings only a String code.
 */
package com.minolin.core.room.view;

import com.minolin.core.room.queue.bean.RoomConsumeInfo;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface ILightChatConsumeView extends BaseView {

    void onGetRoomConsumeListSuccess(List<RoomConsumeInfo> data);

    void onGetRoomConsumeListFail(String code);

    void toast(int resId);

    @Override
    void toast(String message);

    @Override
    void dismissDialog();

    @Override
    void finish();
}
