/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for one shop item's
 * fields; instances are Serializable.
 */
package com.minolin.core.user.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * A headwear or car of the dress-up shop.
 */
@Data
public class DressUpBean implements Serializable {
    private int headwearId;
    private String headwearName;
    private int carId;
    private String carName;
    private String picUrl;
    private String vggUrl;
    private int goldPrice;
    private int effectiveTime;
    private int daysRemaining;
    /**
     * An int named isPurse, so Lombok names its accessors getIsPurse and setIsPurse.
     */
    private int isPurse;
    private boolean allowPurse;
}
