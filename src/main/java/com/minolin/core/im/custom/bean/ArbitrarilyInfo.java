/*
 * Serializable data holder for gift and mic display fields; Lombok @Data generates its getters,
 * setters, equals, hashCode and toString.
 */
package com.minolin.core.im.custom.bean;

import com.minolin.core.home.MicHearts;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ArbitrarilyInfo implements Serializable {
    String picUrl;
    String giftName;
    String sendNick;
    String recvNick;
    String recordId;
    String gfGrade;
    String micNick;
    String micAvatar;
    String greatFriendNick;
    String greatFriendAvatar;
    String greatFriendTitle;
    String micPicUrl;
    private List<MicHearts> micHearts;
}
