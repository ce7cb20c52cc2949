/*
 * Carries a rank list event: a code fixed at construction plus an optional partition id and name,
 * set by setters that return this so they chain, e.g. new
 * RankEvent(EVENT_SWITCH_PARTITION).setPartitionId(3).
 */
package com.minolin.core.rank.event;

/**
 * 排行榜事件通知
 */
public class RankEvent {

    public static final int EVENT_SWITCH_PARTITION = 1;//切换分区

    private int event;

    /**
     * Stays 0 and the name stays null until their setters are called.
     */
    private long partitionId;

    private String partitionName;

    public RankEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public long getPartitionId() {
        return partitionId;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public RankEvent setPartitionId(long partitionId) {
        this.partitionId = partitionId;
        return this;
    }

    public RankEvent setPartitionName(String partitionName) {
        this.partitionName = partitionName;
        return this;
    }
}
