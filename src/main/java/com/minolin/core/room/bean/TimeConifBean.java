/*
 * Pairs a minute value held as text with a second value held as an int, each set and read
 * unchanged.
 */
package com.minolin.core.room.bean;

public class TimeConifBean {

    private String minute;
    private int second;

    public String getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
