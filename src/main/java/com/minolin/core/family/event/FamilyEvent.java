/*
 * Carries one family-related notification. The kind is fixed at construction and chosen from the
 * EVENT_* codes. Optional payload fields are filled through chained setters that each return this.
 * A sender builds the event in one expression, e.g. new
 * FamilyEvent(EVENT_UPDATE_MEMBERNUM).setFamilyId(id).setMemberNum(n). A receiver reads getEvent
 * first and then only the fields that kind uses.
 */
package com.minolin.core.family.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class FamilyEvent {
    /**
     * The sixteen codes use each value from 1 to 16 exactly once. A new code needs an unused
     * value, or receivers could not tell the kinds apart.
     */
    public static final int EVENT_AIT_MEMBER = 14;
    public static final int EVENT_FAMILY_DISBAND = 3;
    public static final int EVENT_FAMILY_KICKOUT = 4;
    public static final int EVENT_FAMILY_QUIT = 5;
    public static final int EVENT_JOIN_FAMILY_DIRECTLY = 12;
    public static final int EVENT_MUTE_STATUS_CHANGE = 13;
    public static final int EVENT_REFRESH_MEMBER_LIST = 6;
    public static final int EVENT_REMOVE_MANAGER = 9;
    public static final int EVENT_REMOVE_MUTE_MEMBER = 10;
    public static final int EVENT_SHARE_FAMILY = 11;
    public static final int EVENT_SHOW_REDDOT = 7;
    public static final int EVENT_UPDATE_BUTTONTYPE = 2;
    public static final int EVENT_UPDATE_FAMILY_INFO = 1;
    public static final int EVENT_UPDATE_JOINTYPE = 15;
    public static final int EVENT_UPDATE_MEMBERNUM = 8;
    public static final int EVENT_UPDATE_MUTETYPE = 16;
    private int buttonType;
    /**
     * final and set only in the constructor, so the kind of an event cannot change after it is
     * built. Every other field can still be changed through its setter.
     */
    private final int event;
    private String familyDesc;
    private long familyId;
    private String familyName;
    private String frontCover;
    private int joinType;
    private int memberNum;
    private int memberNumLimit;
    /**
     * Holds a message object from the IM SDK. It is null for events whose sender did not attach
     * one, so receivers must check before use.
     */
    private IMMessage message;
    private int muteStatus;
    private int muteType;
    private boolean showRedDot;
    private String targetNick;
    private long targetUid;
    /**
     * tid is a String here, while the bean classes keep imTid as a long, so passing between them
     * needs a conversion.
     */
    private String tid;

    /**
     * Takes any int without checking it against the EVENT_* codes, so an unknown value is accepted
     * and simply matches no expected kind.
     */
    public FamilyEvent(int event) {
        this.event = event;
    }

    public int getButtonType() {
        return this.buttonType;
    }

    public int getEvent() {
        return this.event;
    }

    public String getFamilyDesc() {
        return this.familyDesc;
    }

    public long getFamilyId() {
        return this.familyId;
    }

    public String getFamilyName() {
        return this.familyName;
    }

    public String getFrontCover() {
        return this.frontCover;
    }

    public int getJoinType() {
        return this.joinType;
    }

    public int getMemberNum() {
        return this.memberNum;
    }

    public int getMemberNumLimit() {
        return this.memberNumLimit;
    }

    /**
     * Getters return field defaults for anything the sender did not set. For example, getMemberNum
     * gives 0 and getMessage gives null, and a 0 here cannot be told apart from a real zero.
     */
    public IMMessage getMessage() {
        return this.message;
    }

    public int getMuteStatus() {
        return this.muteStatus;
    }

    public int getMuteType() {
        return this.muteType;
    }

    public String getTargetNick() {
        return this.targetNick;
    }

    public long getTargetUid() {
        return this.targetUid;
    }

    public String getTid() {
        return this.tid;
    }

    public boolean isShowRedDot() {
        return this.showRedDot;
    }

    /**
     * Each setter assigns its field and returns this, so calls can be chained on one instance. The
     * same event object is changed, not copied.
     */
    public FamilyEvent setButtonType(int buttonType) {
        this.buttonType = buttonType;
        return this;
    }

    public FamilyEvent setFamilyDesc(String familyDesc) {
        this.familyDesc = familyDesc;
        return this;
    }

    public FamilyEvent setFamilyId(long familyId) {
        this.familyId = familyId;
        return this;
    }

    public FamilyEvent setFamilyName(String familyName) {
        this.familyName = familyName;
        return this;
    }

    public FamilyEvent setFrontCover(String frontCover) {
        this.frontCover = frontCover;
        return this;
    }

    public FamilyEvent setJoinType(int joinType) {
        this.joinType = joinType;
        return this;
    }

    public FamilyEvent setMemberNum(int memberNum) {
        this.memberNum = memberNum;
        return this;
    }

    public FamilyEvent setMemberNumLimit(int memberNumLimit) {
        this.memberNumLimit = memberNumLimit;
        return this;
    }

    public FamilyEvent setMessage(IMMessage message) {
        this.message = message;
        return this;
    }

    public FamilyEvent setMuteStatus(int muteStatus) {
        this.muteStatus = muteStatus;
        return this;
    }

    public FamilyEvent setMuteType(int muteType) {
        this.muteType = muteType;
        return this;
    }

    /**
     * showRedDot defaults to false, so an event that skips this setter reads as not showing the
     * dot.
     */
    public FamilyEvent setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
        return this;
    }

    public FamilyEvent setTargetNick(String targetNick) {
        this.targetNick = targetNick;
        return this;
    }

    public FamilyEvent setTargetUid(long targetUid) {
        this.targetUid = targetUid;
        return this;
    }

    public FamilyEvent setTid(String tid) {
        this.tid = tid;
        return this;
    }
}
