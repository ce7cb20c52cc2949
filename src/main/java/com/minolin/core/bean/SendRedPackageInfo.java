/*
 * Carries the result of sending a red packet: the amounts, the sender's display data and the list
 * of receivers, with accessors generated by Lombok @Data.
 */
package com.minolin.core.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Desc:发送红包返回信息
 */
@Data
public class SendRedPackageInfo implements Serializable{

    private long redPackId;
    private long getCoin;        //获得金额
    private double totalCoin;        //红包总额
    private String senderNick;        //发送者
    private String senderAvatar;      //发送者头像
    private String showUnit;          //显示金额
    private List<ReceiveRedPackageInfo> hisList;   //领取者数据列表

}
