/*
 * Pairs a list of RankInfo entries with a long date; the setter stores the given list reference,
 * so later changes by the caller show through the getter.
 */
package com.minolin.core.user.bean;

import java.util.List;

/**
 * 新人礼物魅力历史排行
 */
public class NewUserHistoryVo {

    //历史礼物排名信息
    private List<RankInfo> historyRank;
    //日期
    private long date;

    public List<RankInfo> getHistoryRank() {
        return historyRank;
    }

    public void setHistoryRank(List<RankInfo> historyRank) {
        this.historyRank = historyRank;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
