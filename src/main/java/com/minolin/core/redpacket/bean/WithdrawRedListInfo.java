package com.minolin.core.redpacket.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * A red packet withdrawal option.
 */
@Data
public class WithdrawRedListInfo implements Serializable {
    public boolean isSelected;
    private double packetNum;
}
