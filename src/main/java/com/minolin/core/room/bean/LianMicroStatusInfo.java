/*
 * Lombok @Data generates accessors for the link-mic fields, and the constants name the four status
 * codes 0 to 3 listed beside the status field.
 */
package com.minolin.core.room.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class LianMicroStatusInfo implements Serializable {

    public static final int STATUS_CLOSE = 0;                  //关闭连麦
    public static final int STATUS_NO_CONNECTION = 1;          //没有连麦
    public static final int STATUS_CONNECTING = 2;              //正在连麦..。
    public static final int STATUS_CONNECTED = 3;                //已经连麦

    private String avatar;                                                //头像
    private int connectNum;                                             //麦位
    private int status;                                                //0:关闭连麦，1：没有连麦，2.正在连麦 3.connected
    private String message;                                                         //提示消息
    private int type;                                                             //0：音频 1：视频

    /**
     * 是否是语音连麦
     */
    public boolean isAudioMicroType() {
        // Only type 0 counts as audio; 1, or any other value, returns false.
        return type == 0;
    }
}
