/*
 * Lombok-generated holder pairing a gift id with a gift count.
 */
package com.minolin.core.room.bean;

import lombok.Data;

@Data
public class DiscountGift {

    private int giftId;
    private int giftNum;
}
