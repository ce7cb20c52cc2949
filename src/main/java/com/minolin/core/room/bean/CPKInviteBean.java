/*
 * Lombok generates accessors; uid and roomId are boxed, so may be null.
 */
package com.minolin.core.room.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class CPKInviteBean implements Serializable {

    private String nick;
    private Long uid;
    private int pkId;
    private Long roomId;
}
