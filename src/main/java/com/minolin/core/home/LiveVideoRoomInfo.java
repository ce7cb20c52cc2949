/*
 * Holds four lists of nested record types (hot chat rooms, two kinds of banner and a room list) as
 * plain mutable fields, each with one getter and one setter and no logic beyond storing and
 * returning values. Nothing is filled in at construction: each list, and each field of every
 * nested record, starts as null, 0 or false and changes only through its setter. Getters hand back
 * the stored list object itself, so a caller that adds to or clears a returned list changes what
 * this holder and any other holder of that reference see. The nested classes are static, so each
 * can be created and filled without an outer instance.
 */
package com.minolin.core.home;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance has all four lists null, and
 * readers must allow for null as distinct from an empty list.
 */
public class LiveVideoRoomInfo {

    /**
     * Null until setHotChatRoomList is called; the setter stores the given reference, null
     * included, without copying it or checking its elements.
     */
    private List<HotChatRoomListBean> hotChatRoomList;
    private List<MasterBannerBean> masterBanner;
    private List<NoticeBannerBean> noticeBanner;
    private List<RoomListBean> roomList;

    /**
     * Returns the stored reference rather than a copy, so sorting or filtering the returned list
     * in place changes the list kept here.
     */
    public List<HotChatRoomListBean> getHotChatRoomList() {
        return hotChatRoomList;
    }

    public List<MasterBannerBean> getMasterBanner() {
        return masterBanner;
    }

    public List<NoticeBannerBean> getNoticeBanner() {
        return noticeBanner;
    }

    public List<RoomListBean> getRoomList() {
        return roomList;
    }

    /**
     * Replaces the whole list reference; an earlier list handed out by the getter keeps its old
     * contents and is no longer linked to this holder.
     */
    public void setHotChatRoomList(List<HotChatRoomListBean> hotChatRoomList) {
        this.hotChatRoomList = hotChatRoomList;
    }

    public void setMasterBanner(List<MasterBannerBean> masterBanner) {
        this.masterBanner = masterBanner;
    }

    public void setNoticeBanner(List<NoticeBannerBean> noticeBanner) {
        this.noticeBanner = noticeBanner;
    }

    public void setRoomList(List<RoomListBean> roomList) {
        this.roomList = roomList;
    }

    /**
     * One entry of the hot chat room list; it shares many field names with RoomListBean but has no
     * common supertype, so code that handles both must read each type separately.
     */
    public static class HotChatRoomListBean {

        private String avatar;
        private String backPic;
        /**
         * calcSumDataIndex, count, onlineNum and recomSeq are ints, so their values are limited to
         * the int range, while the identifiers roomId, erbanNo and uid are longs.
         */
        private int calcSumDataIndex;
        private int count;
        private long erbanNo;
        private int gender;
        /**
         * isPermitRoom and isRecom are held as int rather than boolean, so any int can be stored,
         * and this class gives no meaning to particular values.
         */
        private int isPermitRoom;
        private int isRecom;
        private String nick;
        private int onlineNum;
        /**
         * operatorStatus, gender, tagId and type are plain ints with no set of allowed values
         * checked here; a caller reading them must handle any number.
         */
        private int operatorStatus;
        private int recomSeq;
        private String roomDesc;
        private long roomId;
        private String roomTag;
        /**
         * score is a double, the only fractional field in the class, so it may carry values such
         * as 12.5 that the int fields cannot.
         */
        private double score;
        private int tagId;
        private String tagPict;
        private String title;
        private int type;
        private long uid;
        /**
         * valid is the only boolean field and is read through isValid rather than a get-prefixed
         * method; it is false until setValid(true) is called.
         */
        private boolean valid;

        public String getAvatar() {
            return avatar;
        }

        public String getBackPic() {
            return backPic;
        }

        public int getCalcSumDataIndex() {
            return calcSumDataIndex;
        }

        public int getCount() {
            return count;
        }

        public long getErbanNo() {
            return erbanNo;
        }

        public int getGender() {
            return gender;
        }

        public int getIsPermitRoom() {
            return isPermitRoom;
        }

        public int getIsRecom() {
            return isRecom;
        }

        public String getNick() {
            return nick;
        }

        public int getOnlineNum() {
            return onlineNum;
        }

        public int getOperatorStatus() {
            return operatorStatus;
        }

        public int getRecomSeq() {
            return recomSeq;
        }

        public String getRoomDesc() {
            return roomDesc;
        }

        public long getRoomId() {
            return roomId;
        }

        public String getRoomTag() {
            return roomTag;
        }

        public double getScore() {
            return score;
        }

        public int getTagId() {
            return tagId;
        }

        public String getTagPict() {
            return tagPict;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public long getUid() {
            return uid;
        }

        public boolean isValid() {
            return valid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBackPic(String backPic) {
            this.backPic = backPic;
        }

        public void setCalcSumDataIndex(int calcSumDataIndex) {
            this.calcSumDataIndex = calcSumDataIndex;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setErbanNo(long erbanNo) {
            this.erbanNo = erbanNo;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setIsPermitRoom(int isPermitRoom) {
            this.isPermitRoom = isPermitRoom;
        }

        public void setIsRecom(int isRecom) {
            this.isRecom = isRecom;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        /**
         * Stores the value as given with no range check, so a negative online count such as -1 is
         * kept unchanged.
         */
        public void setOnlineNum(int onlineNum) {
            this.onlineNum = onlineNum;
        }

        public void setOperatorStatus(int operatorStatus) {
            this.operatorStatus = operatorStatus;
        }

        public void setRecomSeq(int recomSeq) {
            this.recomSeq = recomSeq;
        }

        public void setRoomDesc(String roomDesc) {
            this.roomDesc = roomDesc;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public void setRoomTag(String roomTag) {
            this.roomTag = roomTag;
        }

        /**
         * Stores the double as given; NaN or a negative score passes through unchanged.
         */
        public void setScore(double score) {
            this.score = score;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setTagPict(String tagPict) {
            this.tagPict = tagPict;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }
    }

    /**
     * MasterBannerBean and NoticeBannerBean declare the same four fields with the same types but
     * are unrelated classes, so one cannot be passed where the other is expected without copying
     * field by field.
     */
    public static class MasterBannerBean {

        private String bannerName;
        private String bannerPic;
        /**
         * skipType is an int and skipUri a String; the class does not tie them together or check
         * that one is set when the other is.
         */
        private int skipType;
        private String skipUri;

        public String getBannerName() {
            return bannerName;
        }

        public String getBannerPic() {
            return bannerPic;
        }

        public int getSkipType() {
            return skipType;
        }

        public String getSkipUri() {
            return skipUri;
        }

        public void setBannerName(String bannerName) {
            this.bannerName = bannerName;
        }

        public void setBannerPic(String bannerPic) {
            this.bannerPic = bannerPic;
        }

        public void setSkipType(int skipType) {
            this.skipType = skipType;
        }

        public void setSkipUri(String skipUri) {
            this.skipUri = skipUri;
        }
    }

    /**
     * Same shape as MasterBannerBean, but a field added to or changed in one does not carry over
     * to the other.
     */
    public static class NoticeBannerBean {

        private String bannerName;
        private String bannerPic;
        private int skipType;
        private String skipUri;

        public String getBannerName() {
            return bannerName;
        }

        public String getBannerPic() {
            return bannerPic;
        }

        public int getSkipType() {
            return skipType;
        }

        public String getSkipUri() {
            return skipUri;
        }

        public void setBannerName(String bannerName) {
            this.bannerName = bannerName;
        }

        public void setBannerPic(String bannerPic) {
            this.bannerPic = bannerPic;
        }

        public void setSkipType(int skipType) {
            this.skipType = skipType;
        }

        public void setSkipUri(String skipUri) {
            this.skipUri = skipUri;
        }
    }

    /**
     * Entry of the main room list; compared with HotChatRoomListBean it adds badge and city and
     * lacks backPic, calcSumDataIndex, count, isPermitRoom, isRecom, operatorStatus, recomSeq,
     * score and valid.
     */
    public static class RoomListBean {

        private String avatar;
        /**
         * badge and city are Strings that stay null until set, so display code must handle a
         * missing value.
         */
        private String badge;
        private String city;
        private long erbanNo;
        private int gender;
        private String nick;
        private int onlineNum;
        private String roomDesc;
        /**
         * roomId and uid are separate long fields; nothing here keeps them consistent with each
         * other or with erbanNo.
         */
        private long roomId;
        private String roomTag;
        private int tagId;
        private String tagPict;
        private String title;
        private int type;
        private long uid;

        public String getAvatar() {
            return avatar;
        }

        public String getBadge() {
            return badge;
        }

        public String getCity() {
            return city;
        }

        public long getErbanNo() {
            return erbanNo;
        }

        public int getGender() {
            return gender;
        }

        public String getNick() {
            return nick;
        }

        public int getOnlineNum() {
            return onlineNum;
        }

        public String getRoomDesc() {
            return roomDesc;
        }

        public long getRoomId() {
            return roomId;
        }

        public String getRoomTag() {
            return roomTag;
        }

        public int getTagId() {
            return tagId;
        }

        public String getTagPict() {
            return tagPict;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public long getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setErbanNo(long erbanNo) {
            this.erbanNo = erbanNo;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setOnlineNum(int onlineNum) {
            this.onlineNum = onlineNum;
        }

        public void setRoomDesc(String roomDesc) {
            this.roomDesc = roomDesc;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public void setRoomTag(String roomTag) {
            this.roomTag = roomTag;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setTagPict(String tagPict) {
            this.tagPict = tagPict;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Like every setter in this file, stores the value directly with no validation or side
         * effect on other fields.
         */
        public void setUid(long uid) {
            this.uid = uid;
        }
    }
}
