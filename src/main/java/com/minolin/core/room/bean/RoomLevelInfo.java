/*
 * Describes one room level: its name, picture, sequence number, the needMin to needMax range that
 * defines it, and the privileges it grants as a nested RoomLevelPrivilege. The field names match
 * the keys of the sample kept in the class comment.
 */
package com.minolin.core.room.bean;

public class RoomLevelInfo {
    /*"levelName": "房间1级",
          "levelPic": "",
          "levelSeq": 1,
          "needMax": 11,
          "needMin": 1,
          "privilege": {
            "memeTypes": [
              "BIG",
              "SMALL"
            ],
            "roomBlacklistNum": 1,
            "roomMemberNum": 2,
            "roomNormalManagerNum": 1,
            "roomSuperManagerNum": 1
          }*/
    private String levelName;
    private String levelPic;
    private int levelSeq;
    /**
     * The sample pairs levelSeq 1 with needMin 1 and needMax 11; the setters store any long, with
     * no check that needMin stays at or below needMax.
     */
    private long needMax;
    private long needMin;
    private RoomLevelPrivilege privilege;

    public String getLevelName() {
        return levelName;
    }

    public String getLevelPic() {
        return levelPic;
    }

    public int getLevelSeq() {
        return levelSeq;
    }

    public long getNeedMax() {
        return needMax;
    }

    public long getNeedMin() {
        return needMin;
    }

    public RoomLevelPrivilege getPrivilege() {
        return privilege;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelPic(String levelPic) {
        this.levelPic = levelPic;
    }

    public void setLevelSeq(int levelSeq) {
        this.levelSeq = levelSeq;
    }

    public void setNeedMax(long needMax) {
        this.needMax = needMax;
    }

    public void setNeedMin(long needMin) {
        this.needMin = needMin;
    }

    public void setPrivilege(RoomLevelPrivilege privilege) {
        this.privilege = privilege;
    }
}
