/*
 * Carries the state of one PK: its id, status, type and mode; the red and blue sides' room ids and
 * user ids; the opening user and source; time fields; two stream values; the target room's mic
 * list; and a nested PKRoundInfo for the round. The nested round class holds each side's
 * PKTeamInfo, the gold pool and its per-user split, timing, status and winner. Both classes are
 * plain mutable holders whose references are stored and returned unchanged. toString prints a
 * subset of fields and hands the round part to PKRoundInfo.toString.
 */
package com.minolin.core.pk.bean;

import java.util.HashMap;
import java.util.List;

public class PKInfo {
    //对方房间麦位信息
    private List<TargetRoomMicListBean> targetRoomMicList;
    //PK模式
    private int pkMode;
    /**
     * againEndTime and againStatus are stored and read back as given; toString prints againStatus
     * but not againEndTime.
     */
    private long againEndTime;
    private int againStatus;
    private long blueRoomId;
    //蓝色团队用户id
    private long blueRoomUid;
    //限制时间
    private long duration;
    private long messageTime;
    //开启来源(发出邀请的来源)
    private String openSource;
    private long openUid;
    /**
     * pkClosePushStream and pkTargetClosePushStream are kept as two separate ints, and toString
     * prints both.
     */
    private int pkClosePushStream;
    private long pkId;
    private int pkStatus;
    private int pkTargetClosePushStream;
    //pk类型，1为一轮制，2是三轮两胜制
    private int pkType;
    private long redRoomId;
    //红色团队用户id
    private long redRoomUid;
    //房主用户id
    private long roomUid;
    /**
     * Null until set; toString then prints "roundInfoDTO=null", because Java string concatenation
     * renders a null reference that way.
     */
    private PKRoundInfo roundInfoDTO;
    //默认为1（在当前房间打）
    private int teamSize;

    /**
     * Builds a comma-separated key=value line with no class name or braces. It leaves out seven
     * fields: targetRoomMicList, pkMode, blueRoomId, redRoomId, duration, openSource and
     * againEndTime. For example, pkId 7 and pkStatus 2 appear as ", pkId=7, pkStatus=2" in the
     * middle of the line.
     */
    @Override
    public String toString() {
        return "blueRoomUid=" + blueRoomUid +
                ", openUid=" + openUid +
                ", pkId=" + pkId +
                ", pkStatus=" + pkStatus +
                ", pkType=" + pkType +
                ", redRoomUid=" + redRoomUid +
                ", roomUid=" + roomUid +
                ", teamSize=" + teamSize +
                ", againStatus=" + againStatus +
                ", pkClosePushStream=" + pkClosePushStream +
                ", pkTargetClosePushStream=" + pkTargetClosePushStream +
                ", roundInfoDTO=" + roundInfoDTO +
                ", messageTime=" + messageTime;
    }

    public long getAgainEndTime() {
        return againEndTime;
    }

    public int getAgainStatus() {
        return againStatus;
    }

    public long getBlueRoomId() {
        return blueRoomId;
    }

    public long getBlueRoomUid() {
        return blueRoomUid;
    }

    public long getDuration() {
        return duration;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public String getOpenSource() {
        return openSource;
    }

    public long getOpenUid() {
        return openUid;
    }

    public int getPkClosePushStream() {
        return pkClosePushStream;
    }

    public long getPkId() {
        return pkId;
    }

    public int getPkMode() {
        return pkMode;
    }

    public int getPkStatus() {
        return pkStatus;
    }

    public int getPkTargetClosePushStream() {
        return pkTargetClosePushStream;
    }

    public int getPkType() {
        return pkType;
    }

    public long getRedRoomId() {
        return redRoomId;
    }

    public long getRedRoomUid() {
        return redRoomUid;
    }

    public long getRoomUid() {
        return roomUid;
    }

    /**
     * Returns the stored round reference itself, so edits made through it change this PKInfo's
     * round data.
     */
    public PKRoundInfo getRoundInfoDTO() {
        return roundInfoDTO;
    }

    /**
     * Returns the list reference as stored; it is null if never set.
     */
    public List<TargetRoomMicListBean> getTargetRoomMicList() {
        return targetRoomMicList;
    }

    public int getTeamSize() {
        return teamSize;
    }

    public void setAgainEndTime(long againEndTime) {
        this.againEndTime = againEndTime;
    }

    public void setAgainStatus(int againStatus) {
        this.againStatus = againStatus;
    }

    public void setBlueRoomId(long blueRoomId) {
        this.blueRoomId = blueRoomId;
    }

    public void setBlueRoomUid(long blueRoomUid) {
        this.blueRoomUid = blueRoomUid;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public void setOpenSource(String openSource) {
        this.openSource = openSource;
    }

    public void setOpenUid(long openUid) {
        this.openUid = openUid;
    }

    public void setPkClosePushStream(int pkClosePushStream) {
        this.pkClosePushStream = pkClosePushStream;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    public void setPkMode(int pkMode) {
        this.pkMode = pkMode;
    }

    public void setPkStatus(int pkStatus) {
        this.pkStatus = pkStatus;
    }

    public void setPkTargetClosePushStream(int pkTargetClosePushStream) {
        this.pkTargetClosePushStream = pkTargetClosePushStream;
    }

    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    public void setRedRoomId(long redRoomId) {
        this.redRoomId = redRoomId;
    }

    public void setRedRoomUid(long redRoomUid) {
        this.redRoomUid = redRoomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setRoundInfoDTO(PKRoundInfo roundInfoDTO) {
        this.roundInfoDTO = roundInfoDTO;
    }

    public void setTargetRoomMicList(List<TargetRoomMicListBean> targetRoomMicList) {
        this.targetRoomMicList = targetRoomMicList;
    }

    public void setTeamSize(int teamSize) {
        this.teamSize = teamSize;
    }

    /**
     * Static nested holder for one round's data. It can be built and filled on its own, then
     * attached to a PKInfo through setRoundInfoDTO.
     */
    public static class PKRoundInfo {

        //蓝色团队信息
        private PKTeamInfo blueTeam;
        //本轮结束时间
        private long endTime;
        //决胜金额池
        private long goldPool;
        //金额池用户分布
        private HashMap<Long, Long> goldPoolUserMap;
        //倒计时
        private long leftTime;
        //红色团队信息
        private PKTeamInfo redTeam;
        //本轮id
        private long roundId;
        //本轮状态,1未开始，2进行中 3加赛 4：已结束
        private int roundStatus;
        private SmogPropInfo smogPropInfo;
        //所属队伍,0 未决胜，1是红队，2是蓝队,3打平
        private int winnerTeam;

        /**
         * Prints only three fields wrapped in braces. For example, round 3 in progress with no
         * winner yet prints {roundId=3, roundStatus=2, winnerTeam=0}, matching the status and
         * winner codes noted on the fields.
         */
        @Override
        public String toString() {
            return "{" +
                    "roundId=" + roundId +
                    ", roundStatus=" + roundStatus +
                    ", winnerTeam=" + winnerTeam +
                    "}";
        }

        public PKTeamInfo getBlueTeam() {
            return blueTeam;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getGoldPool() {
            return goldPool;
        }

        /**
         * Returns the live map, not a copy, so callers share it with this round.
         */
        public HashMap<Long, Long> getGoldPoolUserMap() {
            return goldPoolUserMap;
        }

        public long getLeftTime() {
            return leftTime;
        }

        public PKTeamInfo getRedTeam() {
            return redTeam;
        }

        public long getRoundId() {
            return roundId;
        }

        public int getRoundStatus() {
            return roundStatus;
        }

        public SmogPropInfo getSmogPropInfo() {
            return smogPropInfo;
        }

        public int getWinnerTeam() {
            return winnerTeam;
        }

        public void setBlueTeam(PKTeamInfo blueTeam) {
            this.blueTeam = blueTeam;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setGoldPool(long goldPool) {
            this.goldPool = goldPool;
        }

        public void setGoldPoolUserMap(HashMap<Long, Long> goldPoolUserMap) {
            this.goldPoolUserMap = goldPoolUserMap;
        }

        public void setLeftTime(long leftTime) {
            this.leftTime = leftTime;
        }

        public void setRedTeam(PKTeamInfo redTeam) {
            this.redTeam = redTeam;
        }

        public void setRoundId(long roundId) {
            this.roundId = roundId;
        }

        public void setRoundStatus(int roundStatus) {
            this.roundStatus = roundStatus;
        }

        public void setSmogPropInfo(SmogPropInfo smogPropInfo) {
            this.smogPropInfo = smogPropInfo;
        }

        public void setWinnerTeam(int winnerTeam) {
            this.winnerTeam = winnerTeam;
        }
    }
}
