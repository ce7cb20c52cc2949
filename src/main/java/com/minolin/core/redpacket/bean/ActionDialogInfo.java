package com.minolin.core.redpacket.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * An activity pop-up: its picture and where a tap leads.
 */
@Data
public class ActionDialogInfo implements Serializable {
    private long actId;
    private String actName;
    private String alertWinPic;
    private int skipType;
    private String skipUrl;
}
