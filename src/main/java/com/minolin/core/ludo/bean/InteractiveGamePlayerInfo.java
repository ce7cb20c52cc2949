/*
 * Plain data holder for one player listed in an InteractiveGameRecord: uid, avatar address, vip
 * level and a winner flag, each returned exactly as set, with false, zero or null when never set.
 */
package com.minolin.core.ludo.bean;

public class InteractiveGamePlayerInfo {

    private String avatar;
    private long uid;
    private int vipLevel;
    private boolean isWinner;

    public String getAvatar() {
        return avatar;
    }

    public long getUid() {
        return uid;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isWinner() {
        return isWinner;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setWinner(boolean winner) {
        isWinner = winner;
    }
}
