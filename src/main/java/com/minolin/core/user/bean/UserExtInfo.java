/*
 * Holds per-user counters and unread flags, each set independently through its own accessor.
 */
package com.minolin.core.user.bean;

public class UserExtInfo {
    //新的点赞数量
    private long likeNum;
    /**
     * All numeric fields start at 0 and all flags at false until set.
     */
    private long uid;
    //新的关注数量
    private long followNum;
    //新的粉丝数量
    private long fansNum;
    //是否有未读过的点赞信息
    private boolean newLike;
    //是否有未读过的粉丝信息
    private boolean newFans;
    //是否有未读过的好友系信息
    private boolean newFriend;
    //是否有未读过的访客信息
    private boolean newVisitor;
    //新的访客数量
    private long visitorNum;

    /**
     * No flag is derived from a count. A caller may set newFans to true while fansNum is 0, so
     * whoever fills this object keeps each pair in step. followNum has no matching flag, and
     * newFriend has no matching count.
     */
    public long getFansNum() {
        return fansNum;
    }

    public long getFollowNum() {
        return followNum;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public long getUid() {
        return uid;
    }
    public long getVisitorNum() {
        return visitorNum;
    }

    public boolean isNewFans() {
        return newFans;
    }

    public boolean isNewFriend() {
        return newFriend;
    }

    public boolean isNewLike() {
        return newLike;
    }
    public boolean isNewVisitor() {
        return newVisitor;
    }

    public void setFansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(long followNum) {
        this.followNum = followNum;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    public void setNewFans(boolean newFans) {
        this.newFans = newFans;
    }

    public void setNewFriend(boolean newFriend) {
        this.newFriend = newFriend;
    }

    public void setNewLike(boolean newLike) {
        this.newLike = newLike;
    }
    public void setNewVisitor(boolean newVisitor) {
        this.newVisitor = newVisitor;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVisitorNum(long visitorNum) {
        this.visitorNum = visitorNum;
    }
}
