/*
 * Holds what the room shows when a member enters: levels, nickname, avatar, car and
 * entrance-effect media. Lombok @Data generates the accessors. setData fills part of it from a
 * JoinRoomInfo.
 */
package com.minolin.core.bean;

import com.minolin.core.room.bean.JoinRoomInfo;

import lombok.Data;

@Data
public class RoomMemberComeInfo {
    private int experLevel;
    private String experLevelPic;
    private String nickName;
    private String carImgUrl;
    private String carName;
    private String CarFloatVggUrl;
    private String carMp4Url;
    private int videoRoomExperLevel;
    private String videoRoomExperLevelPic;
    private int vipLevel;
    private String avatar;
    private String entranceEffectUrl;
    private String entranceEffectMp4Url;
    private String entranceEffectVggUrl;


    /**
     * update member come info
     */
    public void setData(JoinRoomInfo joinRoomInfo){
       // Only these eight fields are copied. The level fields and their pictures, the car name and
       // CarFloatVggUrl keep whatever they held before the call.
       setNickName(joinRoomInfo.getNick());
       setCarImgUrl(joinRoomInfo.getCarUrl());
       setCarMp4Url(joinRoomInfo.getCarMp4Url());
       setVipLevel(joinRoomInfo.getVipLevel());
       setAvatar(joinRoomInfo.getAvatar());
        setEntranceEffectUrl(joinRoomInfo.getEntranceEffectUrl());
        setEntranceEffectMp4Url(joinRoomInfo.getEntranceEffectMp4Url());
        setEntranceEffectVggUrl(joinRoomInfo.getEntranceEffectVggUrl());
    }
}
