/*
 * Holds a snapshot of a user's level progress: identity and display fields, several gold amounts,
 * a level percentage, the level's name, picture and sequence, a max-level flag and two gift gold
 * proportions. Every member is a plain field accessor with no computation. None of the gold
 * amounts, the percentage or the max-level flag are checked against one another; each getter
 * returns exactly what its setter received. Unlike FansInfo and LikeInfo, getAppNoStr here has no
 * erbanNo fallback. The class has no toString override and is not Serializable.
 */
package com.minolin.core.user.bean;

public class LevelExpInfo {

    private String appNoStr;
    private String avatar;
    /**
     * The gold fields are independent longs; nothing here derives one from another or keeps them
     * in order.
     */
    private long curGoldNum;
    private long curLevelUserGoldNum;
    private long erbanNo;
    private long leftGoldNum;
    private String levelName;
    /**
     * Stored as given; this class does not fix whether it is a fraction or a percentage value.
     */
    private double levelPercent;
    private String levelPic;
    private int levelSeq;
    /**
     * Both proportion fields are unchecked doubles, so any value, including NaN, passes through
     * unchanged.
     */
    private double luckGiftGoldProportion;
    /**
     * Set independently of nextNeedGoldNum and the other gold fields, so callers cannot rely on
     * them agreeing.
     */
    private boolean maxLevel;
    private long nextNeedGoldNum;
    private String nick;
    private long rightGoldNum;
    private double svipGiftGoldProportion;
    private long uid;

    /**
     * Returns the raw field, so the result is null when nothing was set, with no substitution from
     * erbanNo.
     */
    public String getAppNoStr() {
        return appNoStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCurGoldNum() {
        return curGoldNum;
    }

    public long getCurLevelUserGoldNum() {
        return curLevelUserGoldNum;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public long getLeftGoldNum() {
        return leftGoldNum;
    }

    public String getLevelName() {
        return levelName;
    }

    public double getLevelPercent() {
        return levelPercent;
    }

    public String getLevelPic() {
        return levelPic;
    }

    public int getLevelSeq() {
        return levelSeq;
    }

    public double getLuckGiftGoldProportion() {
        return luckGiftGoldProportion;
    }

    public long getNextNeedGoldNum() {
        return nextNeedGoldNum;
    }

    public String getNick() {
        return nick;
    }

    public long getRightGoldNum() {
        return rightGoldNum;
    }

    public double getSvipGiftGoldProportion() {
        return svipGiftGoldProportion;
    }

    public long getUid() {
        return uid;
    }

    public boolean isMaxLevel() {
        return maxLevel;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCurGoldNum(long curGoldNum) {
        this.curGoldNum = curGoldNum;
    }

    public void setCurLevelUserGoldNum(long curLevelUserGoldNum) {
        this.curLevelUserGoldNum = curLevelUserGoldNum;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setLeftGoldNum(long leftGoldNum) {
        this.leftGoldNum = leftGoldNum;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * Accepts any double without rounding or clamping.
     */
    public void setLevelPercent(double levelPercent) {
        this.levelPercent = levelPercent;
    }

    public void setLevelPic(String levelPic) {
        this.levelPic = levelPic;
    }

    public void setLevelSeq(int levelSeq) {
        this.levelSeq = levelSeq;
    }

    public void setLuckGiftGoldProportion(double luckGiftGoldProportion) {
        this.luckGiftGoldProportion = luckGiftGoldProportion;
    }

    public void setMaxLevel(boolean maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setNextNeedGoldNum(long nextNeedGoldNum) {
        this.nextNeedGoldNum = nextNeedGoldNum;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRightGoldNum(long rightGoldNum) {
        this.rightGoldNum = rightGoldNum;
    }

    public void setSvipGiftGoldProportion(double svipGiftGoldProportion) {
        this.svipGiftGoldProportion = svipGiftGoldProportion;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
