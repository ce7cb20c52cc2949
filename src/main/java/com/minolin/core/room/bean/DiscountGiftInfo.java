/*
 * Holds one discounted gift entry as a Lombok @Data bean, which generates getters, setters,
 * equals, hashCode and toString for every field. The discounted and RMB prices are strings, while
 * goldPrice is an int.
 */
package com.minolin.core.room.bean;

import lombok.Data;

/**
 * 折扣礼物列表
 */
@Data
public class DiscountGiftInfo {

    /**
     * 打折
     */
    private int discount;
    /**
     * 折扣金币
     */
    private String discountPrice;
    /**
     * 折扣金币 rmb
     */
    private String discountPriceRMB;
    /**
     * giftId and id are two separate int fields, and nothing in this class links or checks one
     * against the other.
     */
    private int giftId;
    /**
     * 礼物名称
     */
    private String giftName;
    /**
     * 原价
     */
    private int goldPrice;
    /**
     * 原价
     */
    private String goldPriceRMB;
    /**
     * 是否有特效
     */
    private boolean hasEffect;
    /**
     * 是否有svg动画
     */
    private boolean hasVggPic;
    private int id;
    /**
     * 礼物图片
     */
    private String picUrl;
    /**
     * 次数剩余
     */
    private int userBuyCount;
    private String vggUrl;

    /**
     * 最大购买
     */
    private int maxBuyCount;
}
