/*
 * Carries a user's ids, names, VIP and level pictures, entrance and car animation URLs, medals,
 * chat bubble and an interactive game entry, together with a room uid. It is a mutable bean with
 * hand-written pass-through accessors. It has no validation and no equals or hashCode, so two
 * instances compare by identity. Whoever fills the object decides which fields are null or empty.
 */
package com.minolin.core.room.bean;

import com.minolin.core.user.bean.Medal;

import java.util.List;

public class JoinRoomInfo {

    /**
     * uid and roomUid are separate longs that default to 0, so an unset id cannot be told apart
     * from a real id of 0.
     */
    private long uid;
    private long roomUid;
    private String avatar;
    private String nick;
    private int vipLevel;
    private int svipLevel;
    /**
     * displayUid is a second numeric id kept apart from uid; no accessor maps one to the other.
     */
    private long displayUid;
    /**
     * hasLudo and ludoUrl are set independently, so nothing here keeps the flag true only when a
     * URL is present.
     */
    private boolean hasLudo;

    private String ludoUrl;

    /**
     * Three entrance effect URLs in different formats are stored side by side, and no accessor
     * falls back from one to another, so the reader must pick which one to use.
     */
    private String entranceEffectUrl;//自定义进场，百格mp4，老格式
    /**
     * reconnection is an int rather than a boolean, so any value the sender supplies is kept
     * unchanged.
     */
    private int reconnection;
    private String entranceEffectMp4Url;
    private String entranceEffectVggUrl;//自定义进场，vgg（软解）
    /**
     * hideLevelSwitch is likewise an int passed through unchecked; the matching hide pictures are
     * separate fields further down.
     */
    private int hideLevelSwitch;
	private String interactiveGameName ; //游戏名
    private String interactiveGameCoverIcon1; //游戏封面1
    private String interactiveGameCoverIcon2 ; //游戏封面2
    private String interactiveGameCoverIconAR ; //游戏房内入口
    private String interactiveGameIcon ; //游戏房内入口
    /**
     * hasInteractiveGame defaults to false and is not derived from the game name, icon or URL
     * fields.
     */
    private boolean  hasInteractiveGame; // 是否有游戏入口
    private String interactiveGameBgUrl; //游戏背景
    private String interactiveGameUrl;

    public String getEntranceEffectVggUrl() {
        return entranceEffectVggUrl;
    }

    public void setEntranceEffectVggUrl(String entranceEffectVggUrl) {
        this.entranceEffectVggUrl = entranceEffectVggUrl;
    }

    public String getEntranceEffectMp4Url() {
        return entranceEffectMp4Url;
    }

    public void setEntranceEffectMp4Url(String entranceEffectMp4Url) {
        this.entranceEffectMp4Url = entranceEffectMp4Url;
    }

    private String soundWaveUrl;
    /**
     * 座驾
     */
    private String carUrl;//座驾（老格式）SVGA
    private String carMp4Url;//座驾（动画）（百格新添加的mp4格式）
    //勋章墙
    private List<Medal> medalList;
    // 魅力等级
    private String charmLevelPic;
    private String chatBubbleUrl;

    public String getChatBubbleUrl() {
        return chatBubbleUrl;
    }

    public void setChatBubbleUrl(String chatBubbleUrl) {
        this.chatBubbleUrl = chatBubbleUrl;
    }

    /**
     * Stores the caller's list itself, and getMedalList returns that same reference, so edits made
     * through either side show in the other; the list stays null until set.
     */
    public void setMedalList(List<Medal> medalList) {
        this.medalList = medalList;
    }

    public String getSoundWaveUrl() {
        return soundWaveUrl;
    }

    public void setSoundWaveUrl(String soundWaveUrl) {
        this.soundWaveUrl = soundWaveUrl;
    }

    public String getCarMp4Url() {
        return carMp4Url;
    }

    public void setCarMp4Url(String carMp4Url) {
        this.carMp4Url = carMp4Url;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }

    public String getCarUrl() {
        return carUrl;
    }

    public List<Medal> getMedalList() {
        return medalList;
    }
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getSvipLevel() {
        return svipLevel;
    }

    public void setSvipLevel(int svipLevel) {
        this.svipLevel = svipLevel;
    }

    public long getDisplayUid() {
        return displayUid;
    }

    public void setDisplayUid(long displayUid) {
        this.displayUid = displayUid;
    }

    /**
     * Boolean getters use the is-prefix, so JavaBeans-based tools expose this as a property named
     * hasLudo.
     */
    public boolean isHasLudo() {
        return hasLudo;
    }

    public void setHasLudo(boolean hasLudo) {
        this.hasLudo = hasLudo;
    }

    public String getLudoUrl() {
        return ludoUrl;
    }

    public void setLudoUrl(String ludoUrl) {
        this.ludoUrl = ludoUrl;
    }

    public String getEntranceEffectUrl() {
        return entranceEffectUrl;
    }

    public void setEntranceEffectUrl(String entranceEffectUrl) {
        this.entranceEffectUrl = entranceEffectUrl;
    }

    public int getReconnection() {
        return reconnection;
    }

    public void setReconnection(int reconnection) {
        this.reconnection = reconnection;
    }

    public String getMemberLevelPic() {
        return memberLevelPic;
    }

    public void setMemberLevelPic(String memberLevelPic) {
        this.memberLevelPic = memberLevelPic;
    }

    /**
     * Declared after its accessors, which Java allows because field order within a class does not
     * affect lookup.
     */
    private String memberLevelPic;

    public String getCharmLevelPic() {
        return charmLevelPic;
    }

    public void setCharmLevelPic(String charmLevelPic) {
        this.charmLevelPic = charmLevelPic;
    }

    public String getExperLevelPic() {
        return experLevelPic;
    }

    public void setExperLevelPic(String experLevelPic) {
        this.experLevelPic = experLevelPic;
    }

    private String experLevelPic;

    /**
     * Charm and exper levels each have a normal picture and a hide picture, and this class does
     * not choose between them.
     */
    public String getCharmLevelHidePic() {
        return charmLevelHidePic;
    }

    public void setCharmLevelHidePic(String charmLevelHidePic) {
        this.charmLevelHidePic = charmLevelHidePic;
    }

    public String getExperLevelHidePic() {
        return experLevelHidePic;
    }

    public void setExperLevelHidePic(String experLevelHidePic) {
        this.experLevelHidePic = experLevelHidePic;
    }

    private String charmLevelHidePic;
    private String experLevelHidePic;

    public int getHideLevelSwitch() {
        return hideLevelSwitch;
    }

    public void setHideLevelSwitch(int hideLevelSwitch) {
        this.hideLevelSwitch = hideLevelSwitch;
    }

    /**
     * hideEnterRoom follows the same is-prefix convention and defaults to false.
     */
    public boolean isHideEnterRoom() {
        return hideEnterRoom;
    }

    public void setHideEnterRoom(boolean hideEnterRoom) {
        this.hideEnterRoom = hideEnterRoom;
    }

    private boolean hideEnterRoom;

    public String getInteractiveGameName() {
        return interactiveGameName;
    }

    public void setInteractiveGameName(String interactiveGameName) {
        this.interactiveGameName = interactiveGameName;
    }


    public String getInteractiveGameCoverIcon1() {
        return interactiveGameCoverIcon1;
    }

    public void setInteractiveGameCoverIcon1(String interactiveGameCoverIcon1) {
        this.interactiveGameCoverIcon1 = interactiveGameCoverIcon1;
    }

    public String getInteractiveGameCoverIcon2() {
        return interactiveGameCoverIcon2;
    }

    public void setInteractiveGameCoverIcon2(String interactiveGameCoverIcon2) {
        this.interactiveGameCoverIcon2 = interactiveGameCoverIcon2;
    }

    public String getInteractiveGameCoverIconAR() {
        return interactiveGameCoverIconAR;
    }

    public void setInteractiveGameCoverIconAR(String interactiveGameCoverIconAR) {
        this.interactiveGameCoverIconAR = interactiveGameCoverIconAR;
    }

    public String getInteractiveGameIcon() {
        return interactiveGameIcon;
    }

    public void setInteractiveGameIcon(String interactiveGameIcon) {
        this.interactiveGameIcon = interactiveGameIcon;
    }

    public boolean isHasInteractiveGame() {
        return hasInteractiveGame;
    }

    public void setHasInteractiveGame(boolean hasInteractiveGame) {
        this.hasInteractiveGame = hasInteractiveGame;
    }

    public String getInteractiveGameBgUrl() {
        return interactiveGameBgUrl;
    }

    public void setInteractiveGameBgUrl(String interactiveGameBgUrl) {
        this.interactiveGameBgUrl = interactiveGameBgUrl;
    }

    /**
     * interactiveGameUrl, like the other game fields, is a plain string with no format check.
     */
    public String getInteractiveGameUrl() {
        return interactiveGameUrl;
    }

    public void setInteractiveGameUrl(String interactiveGameUrl) {
        this.interactiveGameUrl = interactiveGameUrl;
    }
}
