/*
 * Carries the state of one lucky wheel round as a plain serializable bean: identifiers, status and
 * counters, fee amounts and rate, the creator's profile, the participant list, the winner and
 * loser, and timing values. Each field has a matching getter and setter with no checks or derived
 * values. The nested LuckyWheelMember objects are Serializable too. The list serializes only if
 * the concrete List passed in is itself serializable.
 */
package com.minolin.core.luckywheel.bean;

import java.io.Serializable;
import java.util.List;

public class LuckyWheelInfo implements Serializable {

    private long id; //幸运大转盘id
    private long roomUid;
    private int gameStatus;
    private int gameNum;
    private String gameName;
    private int roundNum;
    private int joinNum;
    private long totalFee;
    private long commissionFee;
    private long createTime;
    private String createNick;
    private String createAvatar;
    private long createUid;
    /**
     * Kept as a double, while totalFee and commissionFee are whole longs; nothing in this class
     * computes one from the others.
     */
    private double feeRate;
    /**
     * Null until setMemberList is called; getMemberList returns this same reference, so changes
     * made through it are seen by every holder of this object.
     */
    private List<LuckyWheelMember> memberList;
    /**
     * Winner and loser are independent references; nothing here requires them to appear in
     * memberList or to differ from each other.
     */
    private LuckyWheelMember winnerUser;
    private LuckyWheelMember lostUser;
    private long countDownTime;
    private long animationTime;
    private boolean needCountDown; //是否需要倒计时

    public long getAnimationTime() {
        return animationTime;
    }

    public long getCommissionFee() {
        return commissionFee;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public String getCreateAvatar() {
        return createAvatar;
    }

    public String getCreateNick() {
        return createNick;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCreateUid() {
        return createUid;
    }

    public double getFeeRate() {
        return feeRate;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameNum() {
        return gameNum;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public long getId() {
        return id;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public LuckyWheelMember getLostUser() {
        return lostUser;
    }

    public List<LuckyWheelMember> getMemberList() {
        return memberList;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public int getRoundNum() {
        return roundNum;
    }

    public long getTotalFee() {
        return totalFee;
    }

    public LuckyWheelMember getWinnerUser() {
        return winnerUser;
    }

    public boolean isNeedCountDown() {
        return needCountDown;
    }

    /**
     * Takes an int that Java widens into the long field, so a value above Integer.MAX_VALUE cannot
     * be passed without narrowing it first; getAnimationTime still returns a long.
     */
    public void setAnimationTime(int animationTime) {
        this.animationTime = animationTime;
    }

    public void setCommissionFee(long commissionFee) {
        this.commissionFee = commissionFee;
    }

    /**
     * Same int-to-long widening as setAnimationTime; getCountDownTime returns the widened long.
     */
    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setCreateAvatar(String createAvatar) {
        this.createAvatar = createAvatar;
    }

    public void setCreateNick(String createNick) {
        this.createNick = createNick;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUid(long createUid) {
        this.createUid = createUid;
    }

    public void setFeeRate(double feeRate) {
        this.feeRate = feeRate;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameNum(int gameNum) {
        this.gameNum = gameNum;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public void setLostUser(LuckyWheelMember lostUser) {
        this.lostUser = lostUser;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getMemberList.
     */
    public void setMemberList(List<LuckyWheelMember> memberList) {
        this.memberList = memberList;
    }

    public void setNeedCountDown(boolean needCountDown) {
        this.needCountDown = needCountDown;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setRoundNum(int roundNum) {
        this.roundNum = roundNum;
    }

    public void setTotalFee(long totalFee) {
        this.totalFee = totalFee;
    }

    public void setWinnerUser(LuckyWheelMember winnerUser) {
        this.winnerUser = winnerUser;
    }

}
