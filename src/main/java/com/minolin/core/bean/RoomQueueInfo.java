/*
 * Pairs one mic slot's RoomMicInfo with the chat-room member on it, plus the mic type and heart
 * display fields. It also holds charm and PK values as observable LiveData. Lombok @Data adds
 * accessors alongside the public fields.
 */
package com.minolin.core.bean;

import androidx.lifecycle.MutableLiveData;

import com.minolin.core.pk.bean.PKTeamValueInfo;

import lombok.Data;

/**
 * 房间麦上麦下信息
 */
@Data
public class RoomQueueInfo {
    public RoomMicInfo mRoomMicInfo;
    public IMChatRoomMember mChatRoomMember;

    /**
     * Starts with no value set, so observers receive nothing until a charm value is set or posted.
     */
    public MutableLiveData<Long> charmLiveData = new MutableLiveData<>();
    public MutableLiveData<PKTeamValueInfo> pkValueData = new MutableLiveData<>();
    public int onMicType;//0:声音麦 1:视频麦
    public String micHeartPosition;
    public String micHeartPicUrl;

    /**
     * Only 1 counts as video. Any other value, including the default 0 left by the two-argument
     * constructor, counts as voice.
     */
    public boolean isVideoMicroType(){
        return onMicType == 1;
    }

    public RoomQueueInfo(RoomMicInfo micInfo, IMChatRoomMember info){
        mRoomMicInfo = micInfo;
        mChatRoomMember = info;
    }

    public RoomQueueInfo(RoomMicInfo micInfo, IMChatRoomMember info,int onMicType){
        mRoomMicInfo = micInfo;
        mChatRoomMember = info;
        this.onMicType = onMicType;
    }

    /**
     * No constructor sets micHeartPosition, so it stays null until assigned.
     */
    public RoomQueueInfo(RoomMicInfo micInfo, IMChatRoomMember info,int onMicType,String heartPicUrl){
        mRoomMicInfo = micInfo;
        mChatRoomMember = info;
        this.onMicType = onMicType;
        micHeartPicUrl = heartPicUrl;
    }
}
