/*
 * Holds discount gift settings as a Lombok @Data bean; switches such as isOpen are plain ints, not
 * booleans.
 */
package com.minolin.core.room.bean;

import lombok.Data;

/**
 * 折扣礼物设置
 */
@Data
public class DiscountGiftSetting {
    /**
     * 开启发送
     */
   private int isOpen;

   /**
    * 最大购买
    */
   private int maxBuyCount;

   /**
    * 用户购买数量
    */
   private int userBuyCount;

   /**
    * 等待秒数
    */
   private int waitSecord;

   private int userRead;
}
