/*
 * Serializable banner payload for a gift sent to several targets, with Lombok generating getters
 * and setters for its sender, target, room, partition and prize fields; it is both a BaseBannerVo
 * and an ILuckyGiftBannerVo.
 */
package com.minolin.core.gift;

import com.alibaba.fastjson.JSONObject;
import com.minolin.core.bean.BaseBannerVo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BroadcastMultipleGiftVo extends BaseBannerVo implements Serializable, ILuckyGiftBannerVo {
    private long sendUid;
    private long targetUid;
    private String nick;
    private String avatar;

    /**
     * Text form of the winning ratio, held alongside the numeric proportion field below.
     */
    private String proportions; //中奖比例
    private long poolGold; //中奖金币
    private double proportion; //中奖倍数
    private double totalGoldNum; //打赏总礼物价值
    private long roomUid;
    private long roomId;
    private int targetUserNum;
    private int isWholeMic; //是否整麦赠送,1整麦;2非整麦
    private int topPartitionId;//一级房间分区 0隐藏分区，2、6语聊房，4视频房特殊
    private int secondPartitionId;//二级房间分区 0默认 1首页推荐

    private long time;

    private boolean hasSelf;
    /**
     * 礼物名称
     */
    private String giftName;

    /**
     * Raw fastjson object kept beside the plain giftName; its keys are not interpreted here.
     */
    private JSONObject giftNameI18n;

}
