/*
 * Lombok message holder; type holds CPKMSG_TYPE_NORMAL or CPKMSG_TYPE_START, though any int is
 * accepted.
 */
package com.minolin.core.room.bean;

import lombok.Data;

@Data
public class CPKMsgBean {

    public static final int CPKMSG_TYPE_NORMAL = 1;
    public static final int CPKMSG_TYPE_START = 2;

    private String message;
    private int type;
    private int expireSeconds;
    private long roomId;
}
