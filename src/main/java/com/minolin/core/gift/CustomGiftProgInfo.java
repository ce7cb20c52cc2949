/*
 * Plain holder with Lombok accessors, pairing a progress count with a target count plus sender,
 * room and custom display fields.
 */
package com.minolin.core.gift;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CustomGiftProgInfo {
  private long uid;
  private long roomUid;
  private long targetNum;
  private long progressNum;
  private long messageTime;
  private int prettyNoLevel;
  private int vipLevel;
  private String customNick;
  private String customAvatar;
  private String picUrl;
  private String customAppNoStr;
  private long customUid;
  private long giftId;
}
