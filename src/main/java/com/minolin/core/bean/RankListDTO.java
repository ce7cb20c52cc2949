/*
 * Plain holder for one ranking row: position, accumulated total, user ids, nick, avatar and VIP
 * info, with getters and setters only and no checks.
 */
package com.minolin.core.bean;

import com.minolin.core.user.bean.VipInfo;

public class RankListDTO {
    /**
     * Held as an int, unlike uid, which is a long.
     */
    private int erbanNo;
    private String nick;
    private int rank;
    private long total;
    private long uid;
    /**
     * Its getter returns the raw value with no fallback, so a null or empty appNoStr reaches the
     * caller unchanged.
     */
    private String appNoStr;
    private String avatar;
    /**
     * Holds the same VipInfo type that IMChatRoomMember parses from its extension map.
     */
    private VipInfo userVipInfoDTO;

    public String getAppNoStr() {
        return appNoStr;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(int erbanNo) {
        this.erbanNo = erbanNo;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public VipInfo getUserVipInfoDTO() {
        return userVipInfoDTO;
    }

    public void setUserVipInfoDTO(VipInfo userVipInfoDTO) {
        this.userVipInfoDTO = userVipInfoDTO;
    }
}
