/*
 * Plain data holder for one interactive game entry: id, name, icon, two cover images, background
 * and game address as strings, plus an integer size type. LudoModel.getInteractiveGameList
 * delivers lists of it inside a ServiceResult, and LudoGameEvent can carry one alongside an event
 * code. It has no logic: each getter returns its field as stored, null for any string never set
 * and zero for sizeType.
 */
package com.minolin.core.ludo.bean;

public class InteractiveGameInfo {

    private String coverIcon1;
    private String coverIcon2;
    private String gameBackgroundUrl;
    private String gameIcon;
    private String gameId;
    private String gameName;
    private String gameUrl;
    private int sizeType;

    public String getCoverIcon1() {
        return coverIcon1;
    }

    public String getCoverIcon2() {
        return coverIcon2;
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

    public String getGameUrl() {
        return gameUrl;
    }

    public int getSizeType() {
        return sizeType;
    }

    public void setCoverIcon1(String coverIcon1) {
        this.coverIcon1 = coverIcon1;
    }

    public void setCoverIcon2(String coverIcon2) {
        this.coverIcon2 = coverIcon2;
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

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }
}
