package com.minolin.core.gift;

import lombok.Data;

import java.io.Serializable;

/**
 * A gift won from an egg.
 */
@Data
public class EggGiftInfo implements Serializable {
    private int giftId;
    private int giftNum;
    private int goldPrice;
}
