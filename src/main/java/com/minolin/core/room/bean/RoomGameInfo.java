/*
 * Holds the settings for launching and showing one game in a room: app credentials, game identity
 * and links, and layout and status codes. Every field is a plain value set and read through
 * accessors, with no validation or derived state, so the codes hold whatever the caller stores.
 */
package com.minolin.core.room.bean;

public class RoomGameInfo {
    private long appId;
    private String appKey;
    private String gameMode;//线上游戏:play,测试游戏:test
    private String gameUri;
    /**
     * gameUri and gameUrl are separate fields with nearly identical names; each accessor reads and
     * writes only its own field.
     */
    private String gameUrl;
    private String gameId;
    private String gameName;
    private String invisibleAccount;
    private String gameIcon;
    private int gsp;
    private String appChannel;
    private int safeHeight;
    private int gameStatus;// 0 未关闭,1关闭
    /**
     * 游戏大小
     * 1.半屏
     * 2.全屏
     */
    private int sizeType;
    /**
     * 场景模式
     * 1.无
     * 2.手游
     * 3.端游
     */
    private int sceneMode;
    /**
     * Starts at 0 until setGameLevel is called; no range is checked.
     */
    private int gameLevel;

    public String getAppChannel() {
        return appChannel;
    }

    public long getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameMode() {
        return gameMode;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameUri() {
        return gameUri;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getInvisibleAccount() {
        return invisibleAccount;
    }

    public int getGsp() {
        return gsp;
    }

    public int getSafeHeight() {
        return safeHeight;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameUri(String gameUri) {
        this.gameUri = gameUri;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setInvisibleAccount(String invisibleAccount) {
        this.invisibleAccount = invisibleAccount;
    }

    public void setGsp(int gsp) {
        this.gsp = gsp;
    }

    public void setSafeHeight(int safeHeight) {
        this.safeHeight = safeHeight;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    /**
     * Accepts any int; only 0 and 1 are described, so a value such as 2 is stored as is and
     * callers decide how to treat it.
     */
    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public int getSizeType() {
        return sizeType;
    }

    public int getSceneMode() {
        return sceneMode;
    }

    public int getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(int gameLevel) {
        this.gameLevel = gameLevel;
    }

    /**
     * sceneMode and sizeType start at 0, which is outside the documented codes (1 to 3 and 1 to
     * 2). A bean that was never filled in therefore reports neither half screen nor full screen
     * until setSizeType is called.
     */
    public void setSceneMode(int sceneMode) {
        this.sceneMode = sceneMode;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }
}
