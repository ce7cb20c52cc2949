/*
 * Data holder for one game's leaderboard: the rank key, display name and icon, plus the list of
 * ranked users.
 */
package com.minolin.core.explore.bean;

import com.minolin.core.user.bean.SimpleUserInfo;

import java.util.List;

public class GameRankResult {
    private String gameRankKey;//排行key
    private String gameName;//游戏名称
    private String gameIcon;//游戏icon
    /**
     * No default list is assigned, so this is null until setRanks is called.
     */
    private List<SimpleUserInfo> ranks;

    public String getGameIcon() {
        return gameIcon;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameRankKey() {
        return gameRankKey;
    }

    public List<SimpleUserInfo> getRanks() {
        return ranks;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameRankKey(String gameRankKey) {
        this.gameRankKey = gameRankKey;
    }

    public void setRanks(List<SimpleUserInfo> ranks) {
        this.ranks = ranks;
    }
}
