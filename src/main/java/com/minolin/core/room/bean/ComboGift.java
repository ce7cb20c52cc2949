/*
 * Lombok value holder; the all-args constructor takes comboId, comboCount and comboFrequencyCount
 * in that order.
 */
package com.minolin.core.room.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ComboGift {

    private long comboId;
    private long comboCount;
    private long comboFrequencyCount;//连击次数
}
