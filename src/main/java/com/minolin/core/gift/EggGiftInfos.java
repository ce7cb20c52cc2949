/*
 * Wraps one list of EggGiftInfo entries; Lombok generates accessors, equals, hashCode and
 * toString.
 */
package com.minolin.core.gift;

import java.util.List;

import lombok.Data;

/**
 * 扭蛋机礼物 列表
 *
 */
@Data
public class EggGiftInfos {

    List<EggGiftInfo> giftList;
}
