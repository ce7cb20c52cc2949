/*
 * Serializable holder for the settings handed to a web game view: app, channel, code, mode, user,
 * room and language values, a gsp number, and a nested GameConfig with display settings. Callers
 * fill it through setters and read it through getters. No method validates or transforms a value.
 * Unset object fields stay null, and unset numeric fields stay 0.
 */
package com.minolin.core.web.bean;

import java.io.Serializable;

/**
 * Serializing an instance also serializes the nested GameConfig when it is set, so GameConfig must
 * stay Serializable or writing the outer object fails with NotSerializableException.
 */
public class BaiShunConfigData implements Serializable {
    /**
     * 应用编号
     */
    private long appId;
    /**
     * Null until setGameConfig is called, so readers must check it before reading the nested
     * values.
     */
    private GameConfig gameConfig;
    private String appChannel;
    private String code;
    /**
     * 游戏模式
     */
    private String gameMode;
    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int gsp;
    private String userId;
    /**
     * 语言
     */
    private String language;
    private String roomId;
    public String getAppChannel() {
        return appChannel;
    }

    public long getAppId() {
        return appId;
    }

    public String getCode() {
        return code;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public String getGameMode() {
        return gameMode;
    }

    public int getGsp() {
        return gsp;
    }

    public String getLanguage() {
        return language;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGameConfig(GameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public void setGsp(int gsp) {
        this.gsp = gsp;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Static nested class, so an instance holds no reference to an outer BaiShunConfigData and can
     * be built and serialized on its own.
     */
    public static class GameConfig implements Serializable{
        /**
         * 货币图标地址
         */
        private String currencyIcon;
        /**
         * 游戏顶部安全高度
         */
        private int safeHeight;
        /**
         * 场景模式
         */
        private int sceneMode;

        public String getCurrencyIcon() {
            return currencyIcon;
        }

        /**
         * Plain int with no unit conversion; it returns whatever the setter stored, 0 by default.
         */
        public int getSafeHeight() {
            return safeHeight;
        }

        public int getSceneMode() {
            return sceneMode;
        }

        public void setCurrencyIcon(String currencyIcon) {
            this.currencyIcon = currencyIcon;
        }

        public void setSafeHeight(int safeHeight) {
            this.safeHeight = safeHeight;
        }

        public void setSceneMode(int sceneMode) {
            this.sceneMode = sceneMode;
        }
    }
}
