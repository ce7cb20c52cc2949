/*
 * Groups one LeaderInfo with two LeaderInfo lists, a current top-3 list and a previous one, as
 * plain fields. The setters store the given list references directly, so length, order and null
 * are whatever the caller supplies, and nothing here enforces three entries.
 */
package com.minolin.core.agency.bean;

import java.util.List;

public class GiftLaborUnionInfoDetail {
    private List<LeaderInfo> lastTop3List;
    private LeaderInfo leaderInfo;
    private List<LeaderInfo> top3List;

    public GiftLaborUnionInfoDetail() {
    }

    public List<LeaderInfo> getLastTop3List() {
        return this.lastTop3List;
    }

    public LeaderInfo getLeaderInfo() {
        return this.leaderInfo;
    }

    public List<LeaderInfo> getTop3List() {
        return this.top3List;
    }

    public void setLastTop3List(List<LeaderInfo> list) {
        this.lastTop3List = list;
    }

    public void setLeaderInfo(LeaderInfo leaderInfo) {
        this.leaderInfo = leaderInfo;
    }

    public void setTop3List(List<LeaderInfo> list) {
        this.top3List = list;
    }
}
