/*
 * Describes one room mission as listed for a member: its localized name, medium and mission type
 * strings, id, whether a prize can be earned, the maximum and current progress counts, and a
 * nested prize rule holding a localized rule name. Values are stored and returned unchanged, and
 * no method compares progress with the maximum.
 */
package com.minolin.core.room.bean;

/**
 * 房间任务列表
 */
public class RoomTaskInfo {

    /**
     * i18MissionName : 房间内成员等级>=5
     * mediumType : ROOM_MEMBER_LEVEL
     * missionType : ROOM_MEMBER_LEVEL_LIMIT
     * missionId : 2
     * prizeLimitFlag : true
     * prizeExperience : 0
     * prizeLimitMaxNum : 1
     * prizeProgressNum : 0
     * missionPrizeRule : {"i18RuleName":"中等难度","rule":30}
     */
    private String i18MissionName;// 国际名称
    private String mediumType;// 任务类型
    private String missionType;// 任务指标
    private long missionId;// 任务id
    /**
     * A boolean that defaults to false, so a mission read before this is set looks unable to
     * award.
     */
    private boolean prizeLimitFlag;// 是否可奖励
    /**
     * Stored as a double, as is prizeProgressNum, so progress can be compared with the limit
     * directly; with the sample values 0 and 1 the mission stands at 0 of 1.
     */
    private double prizeLimitMaxNum;// 可奖励最大数量
    private double prizeProgressNum;// 任务进度
    private MissionPrizeRule missionPrizeRule;// 奖励规则

    public String getI18MissionName() {
        return i18MissionName;
    }

    public String getMediumType() {
        return mediumType;
    }

    public long getMissionId() {
        return missionId;
    }

    public MissionPrizeRule getMissionPrizeRule() {
        return missionPrizeRule;
    }

    public String getMissionType() {
        return missionType;
    }

    public double getPrizeLimitMaxNum() {
        return prizeLimitMaxNum;
    }

    public double getPrizeProgressNum() {
        return prizeProgressNum;
    }

    public boolean isPrizeLimitFlag() {
        return prizeLimitFlag;
    }

    public void setI18MissionName(String i18MissionName) {
        this.i18MissionName = i18MissionName;
    }

    public void setMediumType(String mediumType) {
        this.mediumType = mediumType;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public void setMissionPrizeRule(MissionPrizeRule missionPrizeRule) {
        this.missionPrizeRule = missionPrizeRule;
    }

    public void setMissionType(String missionType) {
        this.missionType = missionType;
    }

    public void setPrizeLimitFlag(boolean prizeLimitFlag) {
        this.prizeLimitFlag = prizeLimitFlag;
    }

    public void setPrizeLimitMaxNum(double prizeLimitMaxNum) {
        this.prizeLimitMaxNum = prizeLimitMaxNum;
    }

    public void setPrizeProgressNum(double prizeProgressNum) {
        this.prizeProgressNum = prizeProgressNum;
    }

    /**
     * 任务奖励规则
     */
    public static class MissionPrizeRule {
        /**
         * i18RuleName : 中等难度
         * rule : 30
         */
        private String i18RuleName;// 规则国际名称


        /**
         * Returns the localized rule name unchanged; it is null until set.
         */
        public String getI18RuleName() {
            return i18RuleName;
        }


        public void setI18RuleName(String i18RuleName) {
            this.i18RuleName = i18RuleName;
        }
    }
}
