/*
 * Plain data holder for one past interactive game entry that LudoModel.getInteractiveGameRecords
 * returns: its game id, a long creation time, an integer gold amount and its players.
 */
package com.minolin.core.ludo.bean;

import java.util.List;

public class InteractiveGameRecord {

    private long createTime;
    private String gameId;
    private int joinGoldNum;
    /**
     * Stored and returned by reference, so callers share one list; it stays null until set.
     */
    private List<InteractiveGamePlayerInfo> userList;

    public long getCreateTime() {
        return createTime;
    }

    public String getGameId() {
        return gameId;
    }

    public int getJoinGoldNum() {
        return joinGoldNum;
    }

    public List<InteractiveGamePlayerInfo> getUserList() {
        return userList;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setJoinGoldNum(int joinGoldNum) {
        this.joinGoldNum = joinGoldNum;
    }

    public void setUserList(List<InteractiveGamePlayerInfo> userList) {
        this.userList = userList;
    }
}
