/*
 * Carries one gift announcement record, with its time kept as a string.
 */
package com.minolin.core.room.bean;

import lombok.Data;

@Data
public class HeadLineStarAnnounce {

  private String time; //时间
  private int giftId; //礼物id
  private String giftName; //礼物名称
  private String giftPic; //礼物图标
  private long uid;

}
