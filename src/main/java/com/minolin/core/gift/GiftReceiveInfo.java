/*
 * Holds the data of one gift-sending event: sender, targets, gift, room, combo and pool values.
 * Several getters prefer a richer source over the stored field: sendUser for the sender's nick,
 * avatar, number and uid, gift for the gift id and gold price, and the targetUsers list for the
 * target's uid, nick and avatar. The stored field is used only when that source is null or empty.
 * The copy constructor copies every field as is, so objects and lists end up shared.
 */
package com.minolin.core.gift;

import com.minolin.core.user.bean.SimpleUserInfo;
import com.minolin.core.user.bean.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok's toString, equals and hashCode call the getters below.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class GiftReceiveInfo implements Serializable {
    /**
     * Read only when sendUser is null; otherwise getUid returns sendUser's uid.
     */
    private long uid;

    /**
     * Returned by getTargetUid only when targetUsers is null or empty.
     */
    private long targetUid;

    private int giftId;

    private String targetNick;

    private String targetAvatar;

    private String nick;

    private String avatar;

    private int personCount;

    private String userNo;

    private int userGiftPurseNum;

    private int useGiftPurseGold;

    /**
     * getGiftSendTime returns sendTimestamps, so a value stored here is not seen through that
     * getter.
     */
    private long giftSendTime;

    private int moonBoxType;

    /**
     * Returned by getTargetUids only when targetUsers is null or empty.
     */
    private List<Long> targetUids;

    private boolean displayable = false;


    /**
     * When non-null, its nick, avatar, app number string and uid take the place of nick, avatar,
     * userNo and uid.
     */
    private UserInfo sendUser;


    /**
     * The first element drives getTargetUid and getTargetNick, and getTargetAvatar when it is the
     * only element.
     */
    private List<SimpleUserInfo> targetUsers;


    private boolean sendAll;

    private long roomId;

    private long roomUid;

    private int roomType;

    private int giftNum;

    /**
     * When non-null, its giftId and goldPrice take the place of the giftId and useGiftPurseGold
     * fields.
     */
    private GiftInfo gift;
    private long sendTimestamps;

    private long comboId;
    private long comboCount;
    private long comboFrequencyCount;
    private long comboIndex;
    private String comboTargetName;

    private long poolGold;

    private long timestamp;

    private boolean isAllInRoom;

    private boolean hasSelf;

    private List<Long> cpIds;

    private float cpVaule;

    private int targetUserNum;
    private long versionCode;

    private int agencyLevel;

    private long laborUnionId;
    private String laborName;

    public GiftReceiveInfo() {
    }

    /**
     * Shallow copy of all fields of the given info.
     */
    public GiftReceiveInfo(GiftReceiveInfo info) {
        // A null argument throws NullPointerException here, before any field is set.
        uid = info.uid;
        targetUid = info.targetUid;
        giftId = info.giftId;
        targetNick = info.targetNick;
        targetAvatar = info.targetAvatar;
        nick = info.nick;
        avatar = info.avatar;
        personCount = info.personCount;
        userNo = info.userNo;
        userGiftPurseNum = info.userGiftPurseNum;
        useGiftPurseGold = info.useGiftPurseGold;
        giftSendTime = info.giftSendTime;
        moonBoxType = info.moonBoxType;
        // The list reference is shared, so a change made through one copy shows in the other.
        targetUids = info.targetUids;
        displayable = info.displayable;
        sendUser = info.sendUser;
        targetUsers = info.targetUsers;
        sendAll = info.sendAll;
        roomId = info.roomId;
        roomUid = info.roomUid;
        roomType = info.roomType;
        giftNum = info.giftNum;
        gift = info.gift;
        sendTimestamps = info.sendTimestamps;
        comboId = info.comboId;
        comboCount = info.comboCount;
        comboFrequencyCount = info.comboFrequencyCount;
        comboIndex = info.comboIndex;
        comboTargetName = info.comboTargetName;
        poolGold = info.poolGold;
        timestamp = info.timestamp;
        isAllInRoom = info.isAllInRoom;
        hasSelf = info.hasSelf;
        cpIds = info.cpIds;
        cpVaule = info.cpVaule;
        targetUserNum = info.targetUserNum;
        versionCode = info.versionCode;
        agencyLevel = info.agencyLevel;
        laborUnionId = info.laborUnionId;
        laborName = info.laborName;
    }

    public String getNick() {
        if (sendUser == null) {
            return nick;
        }
        return sendUser.getNick();
    }

    public String getAvatar() {
        if (sendUser == null) {
            return avatar;
        }
        return sendUser.getAvatar();
    }

    public String getUserNo() {
        if (sendUser == null) {
            return userNo;
        }
        // The number comes from sendUser's app number string, not from the userNo field.
        return sendUser.getAppNoStr();
    }

    public long getUid() {
        if (sendUser != null) {
            return sendUser.getUid();
        } else {
            return uid;
        }
    }

    public int getGiftId() {
        // Reads the attached gift, and falls back to the giftId field when gift is null.
        return gift != null ? gift.getGiftId() : giftId;
    }

    public String getTargetNick() {
        // With targets [A, B], A's nick is returned, and B is ignored.
        if (targetUsers != null && targetUsers.size() > 0) {
            // A null nick is shown as an empty string.
            String firstNick = targetUsers.get(0).getNick();
            return firstNick == null ? "" : firstNick;
        } else {
            return targetNick == null ? "" : targetNick;
        }
    }

    public String getTargetAvatar() {
        if (targetUsers != null && targetUsers.size() > 0) {
            // With two or more targets no single avatar fits, so the result is empty. With exactly
            // one target its avatar is returned, which may be null, unlike the fallback branch.
            if (targetUsers.size() > 1) {
                return "";
            }
            return targetUsers.get(0).getAvatar();
        } else {
            return targetAvatar == null ? "" : targetAvatar;
        }
    }

    public int getUserGiftPurseNum() {
        return userGiftPurseNum;
    }

    public int getUseGiftPurseGold() {
        // Returns the gift's gold price when a gift is attached, else the stored useGiftPurseGold.
        return gift != null ? gift.getGoldPrice() : useGiftPurseGold;
    }

    public long getTargetUid() {
        // Only the first target's uid is used, even when several users were targeted.
        if (targetUsers != null && targetUsers.size() > 0) {
            return targetUsers.get(0).getUid();
        }
        return targetUid;
    }

    /**
     * Builds a new list from targetUsers, and falls back to the targetUids field when there are no
     * target users.
     */
    public List<Long> getTargetUids() {
        // When built from targetUsers the result is a new list. The fallback returns the field
        // itself, so changes made by the caller reach this object. When both sources are null, a
        // new empty list comes back.
        List<Long> uids = new ArrayList<>();
        if (targetUsers != null && targetUsers.size() > 0) {
            for (SimpleUserInfo targetUser : targetUsers) {
                uids.add(targetUser.getUid());
            }
        } else if (targetUids != null) {
            return targetUids;
        }
        return uids;
    }

    public List<SimpleUserInfo> getTargetUsers() {
        // The first call stores a new empty list, so any later read of targetUsers finds a
        // non-null, possibly empty, list.
        if (targetUsers == null) {
            targetUsers = new ArrayList<>();
        }
        return targetUsers;
    }

    public boolean isDisplayable() {
        return displayable;
    }

    public long getGiftSendTime() {
        return sendTimestamps;
    }

    public boolean isSendAll() {
        return sendAll;
    }


}
