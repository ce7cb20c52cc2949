/*
 * Wraps one banner item for a multi-type list adapter, which reads getItemType to pick the view.
 * The constructor sets only the type; both payload objects start null and are filled through their
 * setters.
 */
package com.minolin.core.room.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BannerEvent implements MultiItemEntity {

    public static final int TYPE_LUCKY_BOX=0;
    public static final int TYPE_PLANT_CUCUMBER=1;

    /**
     * No setter exists, so the type is fixed once constructed.
     */
    private int itemType;
    private RoomLuckyBoxInfo roomLuckyBoxInfo;
    private RoomPlantCucumberInfo roomPlantCucumberInfo;


    public BannerEvent(int itemType){
        this.itemType=itemType;
    }
    @Override
    public int getItemType() {
        return itemType;
    }

    public RoomLuckyBoxInfo getRoomLuckyBoxInfo() {
        return roomLuckyBoxInfo;
    }

    public RoomPlantCucumberInfo getRoomPlantCucumberInfo() {
        return roomPlantCucumberInfo;
    }

    public void setRoomLuckyBoxInfo(RoomLuckyBoxInfo roomLuckyBoxInfo) {
        this.roomLuckyBoxInfo = roomLuckyBoxInfo;
    }

    public void setRoomPlantCucumberInfo(RoomPlantCucumberInfo roomPlantCucumberInfo) {
        this.roomPlantCucumberInfo = roomPlantCucumberInfo;
    }
}
