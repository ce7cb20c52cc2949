/*
 * Holds two long values for the cucumber-planting feature, a time and a gold pool amount, with
 * plain accessors and a toString that prints both for debugging.
 */
package com.minolin.core.room.bean;

//种黄瓜
public class RoomPlantCucumberInfo {
    private long time;
    private long goldPool;

    public long getGoldPool() {
        return goldPool;
    }

    public long getTime() {
        return time;
    }

    public void setGoldPool(long goldPool) {
        this.goldPool = goldPool;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "RoomPlantCucumberInfo{" +
                "time=" + time +
                ", goldPool=" + goldPool +
                '}';
    }
}
