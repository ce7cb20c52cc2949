/*
 * Holds a set of int-coded VIP feature flags and style numbers as a Realm model object that can
 * also be serialized. Every public getter and setter forwards to a matching realmGet$/realmSet$
 * accessor. On a plain instance that accessor touches the Java field; on a Realm-managed proxy it
 * is overridden to read or write the database row. equals and hashCode are built from those same
 * getters over all 23 fields, so a managed object and a detached copy holding the same numbers
 * compare equal and hash alike.
 */
package com.minolin.core.user.bean;

import io.realm.com_minolin_core_user_bean_VipExtraInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Extends RealmObject and implements Realm's proxy interface so Realm can subclass it for managed
 * instances. A field added here is left out of comparisons unless it is also added to both equals
 * and hashCode in the same position.
 */
public class VipExtraInfo extends RealmObject implements Serializable, com_minolin_core_user_bean_VipExtraInfoRealmProxyInterface {

    /**
     * Each int below is 0 on a newly constructed object until a setter or Realm fills it. No
     * setter checks the code it receives, so the meanings in these notes are kept only by callers.
     */
    private int chatPermission;//是否开启免排队发言
    private int disableFollowRoom;//免受关注提醒
    private int idStyle;//ID 炫彩
    private int nickStyle;//自带昵称底部云彩
    private int preventDisableMic;//是否免禁麦
    private int preventRoomBlack;//是否免禁封房间
    private int publicScreen;//房间公屏炫彩id 0为没有
    private int roomBg;//房间聊天气泡编号
    private int vipGift;//增加摄即有可赠送的礼物id  0为没有
    private int vipGiftBanner;//摄即有免费横幅礼物特效 0为不开启，1为开启
    /**
     * This one uses 1 and 2, while vipGiftBanner above uses 0 and 1, so the default 0 of a fresh
     * object matches neither documented state here.
     */
    private int dynamicAvatar;//vip用户头像左侧动效 1开启 2关闭
    private int sendProp;//贵族驾到
    private int hideLevel;//等级隐藏
    private int hideAccess;//进场隐身
    private int hideOnline;//在线隐身
    private int rankHide;//礼物榜隐身
    private int hideEnterRoom;//进房间提醒
    /**
     * starLikeNum through cardEffect carry no documented coding; any int is accepted, stored and
     * compared like the fields above.
     */
    private int starLikeNum;
    private int upMicAnimation;
    private int notifyBannerSwitch;
    private int upgradeNotify;
    private int cardEffect;
    private int roomRecommend;//开房间推荐位

    /**
     * Realm needs this public no-arg constructor to build its proxy subclass. Only a proxy
     * instance passes the instanceof test, and it must attach its object context before any
     * accessor runs. A plain new VipExtraInfo() skips the branch and stays a detached in-memory
     * object.
     */
    public VipExtraInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$ rather than the field, so that a managed proxy's override returns
     * the value stored in the database.
     */
    public int getChatPermission() {
        return realmGet$chatPermission();
    }

    /**
     * Writes through realmSet$ for the same reason. On a managed object Realm allows this only
     * inside a write transaction; on a detached one it just assigns the field.
     */
    public void setChatPermission(int chatPermission) {
        realmSet$chatPermission(chatPermission);
    }

    public int getDisableFollowRoom() {
        return realmGet$disableFollowRoom();
    }

    public void setDisableFollowRoom(int disableFollowRoom) {
        realmSet$disableFollowRoom(disableFollowRoom);
    }

    public int getIdStyle() {
        return realmGet$idStyle();
    }

    public void setIdStyle(int idStyle) {
        realmSet$idStyle(idStyle);
    }

    public int getNickStyle() {
        return realmGet$nickStyle();
    }

    public void setNickStyle(int nickStyle) {
        realmSet$nickStyle(nickStyle);
    }

    public int getPreventDisableMic() {
        return realmGet$preventDisableMic();
    }

    public void setPreventDisableMic(int preventDisableMic) {
        realmSet$preventDisableMic(preventDisableMic);
    }

    public int getPreventRoomBlack() {
        return realmGet$preventRoomBlack();
    }

    public void setPreventRoomBlack(int preventRoomBlack) {
        realmSet$preventRoomBlack(preventRoomBlack);
    }

    public int getPublicScreen() {
        return realmGet$publicScreen();
    }

    public void setPublicScreen(int publicScreen) {
        realmSet$publicScreen(publicScreen);
    }

    public int getRoomBg() {
        return realmGet$roomBg();
    }

    public void setRoomBg(int roomBg) {
        realmSet$roomBg(roomBg);
    }

    public int getVipGift() {
        return realmGet$vipGift();
    }

    public void setVipGift(int vipGift) {
        realmSet$vipGift(vipGift);
    }

    public int getVipGiftBanner() {
        return realmGet$vipGiftBanner();
    }

    public void setVipGiftBanner(int vipGiftBanner) {
        realmSet$vipGiftBanner(vipGiftBanner);
    }

    public int getDynamicAvatar() {
        return realmGet$dynamicAvatar();
    }

    public void setDynamicAvatar(int dynamicAvatar) {
        realmSet$dynamicAvatar(dynamicAvatar);
    }

    public int getSendProp() {
        return realmGet$sendProp();
    }

    public void setSendProp(int sendProp) {
        realmSet$sendProp(sendProp);
    }

    public int getHideLevel() {
        return realmGet$hideLevel();
    }

    public void setHideLevel(int hideLevel) {
        realmSet$hideLevel(hideLevel);
    }

    public int getHideAccess() {
        return realmGet$hideAccess();
    }

    public void setHideAccess(int hideAccess) {
        realmSet$hideAccess(hideAccess);
    }

    public int getHideOnline() {
        return realmGet$hideOnline();
    }

    public void setHideOnline(int hideOnline) {
        realmSet$hideOnline(hideOnline);
    }

    public int getRankHide() {
        return realmGet$rankHide();
    }

    public void setRankHide(int rankHide) {
        realmSet$rankHide(rankHide);
    }

    public int getHideEnterRoom() {
        return realmGet$hideEnterRoom();
    }

    public void setHideEnterRoom(int hideEnterRoom) {
        realmSet$hideEnterRoom(hideEnterRoom);
    }

    public int getStarLikeNum() {
        return realmGet$starLikeNum();
    }

    public void setStarLikeNum(int starLikeNum) {
        realmSet$starLikeNum(starLikeNum);
    }

    public int getUpMicAnimation() {
        return realmGet$upMicAnimation();
    }

    public void setUpMicAnimation(int upMicAnimation) {
        realmSet$upMicAnimation(upMicAnimation);
    }

    public int getNotifyBannerSwitch() {
        return realmGet$notifyBannerSwitch();
    }

    public void setNotifyBannerSwitch(int notifyBannerSwitch) {
        realmSet$notifyBannerSwitch(notifyBannerSwitch);
    }

    public int getUpgradeNotify() {
        return realmGet$upgradeNotify();
    }

    public void setUpgradeNotify(int upgradeNotify) {
        realmSet$upgradeNotify(upgradeNotify);
    }

    public int getCardEffect() {
        return realmGet$cardEffect();
    }

    public void setCardEffect(int cardEffect) {
        realmSet$cardEffect(cardEffect);
    }

    public int getRoomRecommend() {
        return realmGet$roomRecommend();
    }

    public void setRoomRecommend(int roomRecommend) {
        realmSet$roomRecommend(roomRecommend);
    }

    /**
     * Keeps equals symmetric with subclasses. equals asks the other object whether it accepts this
     * one, so a subclass that overrides this to refuse VipExtraInfo makes the comparison false
     * from both sides.
     */
    protected boolean canEqual(Object other) {
        return other instanceof VipExtraInfo;
    }

    /**
     * After the identity, type and canEqual checks, compares the 23 ints one by one through the
     * getters and returns false at the first difference. The last comparison's result is returned
     * directly, so all must match for true.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof VipExtraInfo)) return false;
        VipExtraInfo other = (VipExtraInfo) o;
        // Asks the other side rather than this one, so a.equals(b) and b.equals(a) agree when only
        // one of them is a subclass with a stricter canEqual.
        if (!other.canEqual((Object) this)) return false;
        if (this.getChatPermission() != other.getChatPermission()) return false;
        if (this.getDisableFollowRoom() != other.getDisableFollowRoom()) return false;
        if (this.getIdStyle() != other.getIdStyle()) return false;
        if (this.getNickStyle() != other.getNickStyle()) return false;
        if (this.getPreventDisableMic() != other.getPreventDisableMic()) return false;
        if (this.getPreventRoomBlack() != other.getPreventRoomBlack()) return false;
        if (this.getPublicScreen() != other.getPublicScreen()) return false;
        if (this.getRoomBg() != other.getRoomBg()) return false;
        if (this.getVipGift() != other.getVipGift()) return false;
        if (this.getVipGiftBanner() != other.getVipGiftBanner()) return false;
        if (this.getDynamicAvatar() != other.getDynamicAvatar()) return false;
        if (this.getSendProp() != other.getSendProp()) return false;
        if (this.getHideLevel() != other.getHideLevel()) return false;
        if (this.getHideAccess() != other.getHideAccess()) return false;
        if (this.getHideOnline() != other.getHideOnline()) return false;
        if (this.getRankHide() != other.getRankHide()) return false;
        if (this.getHideEnterRoom() != other.getHideEnterRoom()) return false;
        if (this.getStarLikeNum() != other.getStarLikeNum()) return false;
        if (this.getUpMicAnimation() != other.getUpMicAnimation()) return false;
        if (this.getNotifyBannerSwitch() != other.getNotifyBannerSwitch()) return false;
        if (this.getUpgradeNotify() != other.getUpgradeNotify()) return false;
        if (this.getCardEffect() != other.getCardEffect()) return false;
        return this.getRoomRecommend() == other.getRoomRecommend();
    }

    /**
     * Folds the same 23 values in the same order equals uses, so equal objects always get equal
     * hashes. Starting at 1, each step multiplies by 59 and adds the next field, letting int
     * overflow wrap silently. With chatPermission 1 and disableFollowRoom 2, the first two steps
     * give 1*59+1 = 60, then 60*59+2 = 3542. Because position matters, moving a value from one
     * field to another usually changes the hash.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getChatPermission();
        result = result * PRIME + this.getDisableFollowRoom();
        result = result * PRIME + this.getIdStyle();
        result = result * PRIME + this.getNickStyle();
        result = result * PRIME + this.getPreventDisableMic();
        result = result * PRIME + this.getPreventRoomBlack();
        result = result * PRIME + this.getPublicScreen();
        result = result * PRIME + this.getRoomBg();
        result = result * PRIME + this.getVipGift();
        result = result * PRIME + this.getVipGiftBanner();
        result = result * PRIME + this.getDynamicAvatar();
        result = result * PRIME + this.getSendProp();
        result = result * PRIME + this.getHideLevel();
        result = result * PRIME + this.getHideAccess();
        result = result * PRIME + this.getHideOnline();
        result = result * PRIME + this.getRankHide();
        result = result * PRIME + this.getHideEnterRoom();
        result = result * PRIME + this.getStarLikeNum();
        result = result * PRIME + this.getUpMicAnimation();
        result = result * PRIME + this.getNotifyBannerSwitch();
        result = result * PRIME + this.getUpgradeNotify();
        result = result * PRIME + this.getCardEffect();
        result = result * PRIME + this.getRoomRecommend();
        return result;
    }

    /**
     * The realmGet$/realmSet$ bodies from here on read and assign the Java fields directly. They
     * serve detached instances; a managed proxy overrides each one to reach its database row
     * instead.
     */
    public int realmGet$chatPermission() {
        return chatPermission;
    }

    /**
     * No range check is made, so any int, negatives included, is stored exactly as given.
     */
    public void realmSet$chatPermission(int chatPermission) {
        this.chatPermission = chatPermission;
    }

    public int realmGet$disableFollowRoom() {
        return disableFollowRoom;
    }

    public void realmSet$disableFollowRoom(int disableFollowRoom) {
        this.disableFollowRoom = disableFollowRoom;
    }

    public int realmGet$idStyle() {
        return idStyle;
    }

    public void realmSet$idStyle(int idStyle) {
        this.idStyle = idStyle;
    }

    public int realmGet$nickStyle() {
        return nickStyle;
    }

    public void realmSet$nickStyle(int nickStyle) {
        this.nickStyle = nickStyle;
    }

    public int realmGet$preventDisableMic() {
        return preventDisableMic;
    }

    public void realmSet$preventDisableMic(int preventDisableMic) {
        this.preventDisableMic = preventDisableMic;
    }

    public int realmGet$preventRoomBlack() {
        return preventRoomBlack;
    }

    public void realmSet$preventRoomBlack(int preventRoomBlack) {
        this.preventRoomBlack = preventRoomBlack;
    }

    public int realmGet$publicScreen() {
        return publicScreen;
    }

    public void realmSet$publicScreen(int publicScreen) {
        this.publicScreen = publicScreen;
    }

    public int realmGet$roomBg() {
        return roomBg;
    }

    public void realmSet$roomBg(int roomBg) {
        this.roomBg = roomBg;
    }

    public int realmGet$vipGift() {
        return vipGift;
    }

    public void realmSet$vipGift(int vipGift) {
        this.vipGift = vipGift;
    }

    public int realmGet$vipGiftBanner() {
        return vipGiftBanner;
    }

    public void realmSet$vipGiftBanner(int vipGiftBanner) {
        this.vipGiftBanner = vipGiftBanner;
    }

    /**
     * The field read here backs getDynamicAvatar; with the 1/2 coding, a caller testing for 0 will
     * never see the documented off state.
     */
    public int realmGet$dynamicAvatar() {
        return dynamicAvatar;
    }

    public void realmSet$dynamicAvatar(int dynamicAvatar) {
        this.dynamicAvatar = dynamicAvatar;
    }

    public int realmGet$sendProp() {
        return sendProp;
    }

    public void realmSet$sendProp(int sendProp) {
        this.sendProp = sendProp;
    }

    public int realmGet$hideLevel() {
        return hideLevel;
    }

    public void realmSet$hideLevel(int hideLevel) {
        this.hideLevel = hideLevel;
    }

    public int realmGet$hideAccess() {
        return hideAccess;
    }

    public void realmSet$hideAccess(int hideAccess) {
        this.hideAccess = hideAccess;
    }

    public int realmGet$hideOnline() {
        return hideOnline;
    }

    public void realmSet$hideOnline(int hideOnline) {
        this.hideOnline = hideOnline;
    }

    public int realmGet$rankHide() {
        return rankHide;
    }

    public void realmSet$rankHide(int rankHide) {
        this.rankHide = rankHide;
    }

    /**
     * Backs getHideEnterRoom; like every other pair, the proxy version of this accessor replaces
     * this body on managed objects.
     */
    public int realmGet$hideEnterRoom() {
        return hideEnterRoom;
    }

    public void realmSet$hideEnterRoom(int hideEnterRoom) {
        this.hideEnterRoom = hideEnterRoom;
    }

    public int realmGet$starLikeNum() {
        return starLikeNum;
    }

    public void realmSet$starLikeNum(int starLikeNum) {
        this.starLikeNum = starLikeNum;
    }

    public int realmGet$upMicAnimation() {
        return upMicAnimation;
    }

    public void realmSet$upMicAnimation(int upMicAnimation) {
        this.upMicAnimation = upMicAnimation;
    }

    public int realmGet$notifyBannerSwitch() {
        return notifyBannerSwitch;
    }

    public void realmSet$notifyBannerSwitch(int notifyBannerSwitch) {
        this.notifyBannerSwitch = notifyBannerSwitch;
    }

    public int realmGet$upgradeNotify() {
        return upgradeNotify;
    }

    public void realmSet$upgradeNotify(int upgradeNotify) {
        this.upgradeNotify = upgradeNotify;
    }

    public int realmGet$cardEffect() {
        return cardEffect;
    }

    public void realmSet$cardEffect(int cardEffect) {
        this.cardEffect = cardEffect;
    }

    /**
     * roomRecommend is also the final term in both equals and hashCode, so a field added after it
     * has to be appended to both in the same order.
     */
    public int realmGet$roomRecommend() {
        return roomRecommend;
    }

    public void realmSet$roomRecommend(int roomRecommend) {
        this.roomRecommend = roomRecommend;
    }
}
