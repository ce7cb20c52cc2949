/*
 * Event object with a final code, one of two constants, and two optional payloads, a
 * TreasureUpdateAttachment and a list of BoxRewardInfo. Each payload is set through a setter that
 * returns this for chaining.
 */
package com.minolin.core.room.event;

import com.minolin.core.im.custom.bean.TreasureUpdateAttachment;
import com.minolin.core.room.bean.BoxRewardInfo;

import java.util.List;

public class TreasureEvent {
    public static final int EVENT_TREASURE_UPDATE = 0x01;
    public static final int EVENT_TREASURE_REWARD = 0x02;

    private final int event;
    private TreasureUpdateAttachment updateAttachment;
    private List<BoxRewardInfo> rewardInfoList;

    public TreasureEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public List<BoxRewardInfo> getRewardInfoList() {
        return rewardInfoList;
    }

    public TreasureUpdateAttachment getUpdateAttachment() {
        return updateAttachment;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getRewardInfoList. A list that was never set reads as null, not empty.
     */
    public TreasureEvent setRewardInfoList(List<BoxRewardInfo> rewardInfoList) {
        this.rewardInfoList = rewardInfoList;
        return this;
    }

    public TreasureEvent setUpdateAttachment(TreasureUpdateAttachment updateAttachment) {
        this.updateAttachment = updateAttachment;
        return this;
    }
}
