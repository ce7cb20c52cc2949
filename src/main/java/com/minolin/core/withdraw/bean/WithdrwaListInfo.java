package com.minolin.core.withdraw.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * A withdrawal option: the product, its diamonds and whether it is picked.
 */
@Data
public class WithdrwaListInfo implements Serializable {
    public int cashProdId;
    public String cashProdName;
    public int diamondNum;
    private boolean wd;
    public boolean isSelected;
}
