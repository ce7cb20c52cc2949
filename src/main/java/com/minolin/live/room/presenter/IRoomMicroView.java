/*
 * Callbacks through which a presenter hands mic-apply data and the room's connect-mic state back
 * to the view.
 */
package com.minolin.live.room.presenter;

import com.minolin.core.room.bean.RoomMicroApplyInfo;
import com.minolin.libcommon.base.BaseView;

public interface IRoomMicroView extends BaseView {
    void onMicroApplyLoaded(RoomMicroApplyInfo data);

    void onCanConnectMicChanged(boolean canConnect);
}
