/*
 * Plain data holder for one room where an interactive game runs, as
 * LudoModel.getInteractiveGameRoomList returns it in pages. It pairs room data (uid, title, front
 * cover, a string app number, a start time and a current-room flag) with the same game fields that
 * InteractiveGameInfo carries. Getters return fields exactly as set, so unset strings are null,
 * unset numbers zero and the flag false.
 */
package com.minolin.core.ludo.bean;

public class InteractiveGameRoomInfo {

    private String appNoStr;
    private String coverIcon1;
    private String coverIcon2;
    /**
     * Read through isCurrentRoom rather than a get-prefixed getter; false until set.
     */
    private boolean currentRoom;
    private String frontCover;
    private String gameBackgroundUrl;
    private String gameIcon;
    private String gameId;
    private String gameName;
    /**
     * Room identifier as a long, the same kind of value that LudoModel's room-scoped calls require
     * to be positive before they send anything.
     */
    private long roomUid;
    /**
     * Kept as a raw long; this class neither converts nor checks it.
     */
    private long startTime;
    private String title;

    public String getAppNoStr() {
        return appNoStr;
    }

    public String getCoverIcon1() {
        return coverIcon1;
    }

    public String getCoverIcon2() {
        return coverIcon2;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public String getGameBackgroundUrl() {
        return gameBackgroundUrl;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCurrentRoom() {
        return currentRoom;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setCoverIcon1(String coverIcon1) {
        this.coverIcon1 = coverIcon1;
    }

    public void setCoverIcon2(String coverIcon2) {
        this.coverIcon2 = coverIcon2;
    }

    public void setCurrentRoom(boolean currentRoom) {
        this.currentRoom = currentRoom;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

    public void setGameBackgroundUrl(String gameBackgroundUrl) {
        this.gameBackgroundUrl = gameBackgroundUrl;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
