/*
 * Abstract base for RTC engines that keeps shared room, user, speaking-queue and mute state in
 * protected fields. It answers the four state getters of IBaseRtcEngine from those fields, while
 * subclasses set the fields and supply the log path and every engine call.
 */
package com.minolin.core.manager;

import com.minolin.core.room.bean.RoomInfo;

import java.util.List;

public abstract class BaseRtcEngine implements IBaseRtcEngine {
    protected boolean isAudienceRole;
    protected RoomInfo mCurrentRoomInfo;
    protected boolean isMute;
    protected boolean isRemoteMute;
    protected boolean isLocalVideoMute;
    protected long uid;
    protected List<Long> speakQueueMembers;
    protected List<Integer> speakQueueMembersPosition;
    protected boolean needRecord;


    public abstract String getLogFilePath();

    @Override
    public boolean isAudienceRole() {
        return isAudienceRole;
    }

    @Override
    public boolean isMute() {
        return isMute;
    }

    @Override
    public boolean isRemoteMute() {
        return isRemoteMute;
    }

    @Override
    public boolean isLocalVideoMute() {
        return isLocalVideoMute;
    }


}
