/*
 * Mutable record of one gift combo, with Lombok generating accessors, equals, hashCode and
 * toString; giftAnim holds its current display phase.
 */
package com.minolin.core.gift;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ComboGiftVoInfo {
    private long uid;
    private long giftId;
    private long startTime;
    private int currentNum;
    private String nick;
    private String avatar;
    private String content;
    private String giftUrl;
    private String comboId;
    private long comboCount;
    private long comboFrequencyCount;
    private long comboIndex;
    private GiftAnim giftAnim;
    /**
     * Lombok names these accessors isWhole() and setWhole(), dropping the is prefix.
     */
    private boolean isWhole;

    public enum GiftAnim {
        LOADING,
        DISAPPEARING,
        DISAPPEARED
    }
}
