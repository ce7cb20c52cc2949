/*
 * Describes one entry in a room's function panel: a title, an image given as a URL or as a
 * resource id, the RoomFunctionEnum action it stands for, a tag flag and optional game info, all
 * set and read through plain accessors.
 */
package com.minolin.core.room.bean;

import com.minolin.core.ludo.bean.InteractiveGameInfo;

public class RoomFunctionBean {
    private String imgUrl;
    private int imgRes;
    private String title;
    /**
     * Defaults to ROOM_QUIT, so an entry built without calling setFunctionType reports the quit
     * action rather than null.
     */
    private RoomFunctionEnum functionType = RoomFunctionEnum.ROOM_QUIT;
    private boolean tagEnable;
    // 游戏信息
    private InteractiveGameInfo gameInfo;
    public String getImgUrl() {
        return imgUrl;
    }

    public int getImgRes() {
        return imgRes;
    }

    public RoomFunctionEnum getFunctionType() {
        return functionType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTagEnable() {
        return tagEnable;
    }

    public void setGameInfo(InteractiveGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public InteractiveGameInfo getGameInfo() {
        return gameInfo;
    }

    public void setFunctionType(RoomFunctionEnum functionType) {
        this.functionType = functionType;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTagEnable(boolean tagEnable) {
        this.tagEnable = tagEnable;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
