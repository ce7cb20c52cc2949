/*
 * Tracks a treasure box's progress in a room: its level, current and maximum value, timestamp,
 * room ids and status. packData nests all seven values inside a custom object. parseData reads
 * them back from custom, or from custom.data when that key exists, so a packed object and a
 * payload with one more wrapping level give the same result. The no-argument constructor fixes the
 * pair passed to the base class at 103 and 1031.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class TreasureUpdateAttachment extends IMCustomAttachment {
    private int curBoxLevel;
    private long curBoxValue;
    private long curBoxMaxValue;
    private long timestamps;
    private long roomId;
    private long roomUid;
    private int boxStatus;

    public TreasureUpdateAttachment() {
        super(103, 1031);
    }

    public int getBoxStatus() {
        return boxStatus;
    }

    public int getCurBoxLevel() {
        return curBoxLevel;
    }

    public long getCurBoxMaxValue() {
        return curBoxMaxValue;
    }

    public long getCurBoxValue() {
        return curBoxValue;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public long getTimestamps() {
        return timestamps;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        JSONObject custom = new JSONObject();
        custom.put("curBoxLevel", curBoxLevel);
        custom.put("curBoxValue", curBoxValue);
        custom.put("curBoxMaxValue", curBoxMaxValue);
        custom.put("timestamps", timestamps);
        custom.put("roomId", roomId);
        custom.put("roomUid", roomUid);
        custom.put("boxStatus", boxStatus);
        data.put("custom", custom);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload, or one without custom, leaves every field at its current value. Inside
        // custom, a missing field becomes 0 through getIntValue and getLongValue.
        if (data != null) {
            if (data.containsKey("custom")) {
                JSONObject object = data.getJSONObject("custom");
                // For example, {custom:{data:{curBoxLevel:3}}} and {custom:{curBoxLevel:3}} both
                // set curBoxLevel to 3.
                JSONObject objectData = object.containsKey("data") ? object.getJSONObject("data") : object;
                setCurBoxLevel(objectData.getIntValue("curBoxLevel"));
                setCurBoxValue(objectData.getLongValue("curBoxValue"));
                setCurBoxMaxValue(objectData.getLongValue("curBoxMaxValue"));
                setTimestamps(objectData.getLongValue("timestamps"));
                setRoomId(objectData.getLongValue("roomId"));
                setRoomUid(objectData.getLongValue("roomUid"));
                setBoxStatus(objectData.getIntValue("boxStatus"));
            }

        }
    }

    public void setBoxStatus(int boxStatus) {
        this.boxStatus = boxStatus;
    }

    public void setCurBoxLevel(int curBoxLevel) {
        this.curBoxLevel = curBoxLevel;
    }

    public void setCurBoxMaxValue(long curBoxMaxValue) {
        this.curBoxMaxValue = curBoxMaxValue;
    }

    public void setCurBoxValue(long curBoxValue) {
        this.curBoxValue = curBoxValue;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setTimestamps(long timestamps) {
        this.timestamps = timestamps;
    }
}
