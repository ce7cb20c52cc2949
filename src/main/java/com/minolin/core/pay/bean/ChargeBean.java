package com.minolin.core.pay.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * A charge product: its price and what it gives.
 */
@Data
public class ChargeBean implements Serializable {
    public int chargeProdId;
    public String prodName;
    public int money;
    private String picUrl;
    public boolean isSelected;
}
