/*
 * Groups tasks into three separate TaskInfo lists, dailyTime, daily and fresh, plus an int
 * roomTime, all stored and returned unchanged.
 */
package com.minolin.core.room.bean;

import java.util.List;

public class TaskBean {

    /**
     * Each of the three lists stays null until its setter runs, so readers must check for null
     * before iterating.
     */
    private List<TaskInfo> dailyTime;
    private List<TaskInfo> daily;
    private List<TaskInfo> fresh;
    private int roomTime;

    public List<TaskInfo> getDaily() {
        return daily;
    }

    public List<TaskInfo> getDailyTime() {
        return dailyTime;
    }

    public List<TaskInfo> getFresh() {
        return fresh;
    }

    public int getRoomTime() {
        return roomTime;
    }

    public void setDaily(List<TaskInfo> daily) {
        this.daily = daily;
    }

    public void setDailyTime(List<TaskInfo> dailyTime) {
        this.dailyTime = dailyTime;
    }

    public void setFresh(List<TaskInfo> fresh) {
        this.fresh = fresh;
    }

    public void setRoomTime(int roomTime) {
        this.roomTime = roomTime;
    }
}
