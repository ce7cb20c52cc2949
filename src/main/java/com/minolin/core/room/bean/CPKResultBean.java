/*
 * Serializable Lombok result holder; type takes CPKRESULT_WIN or CPKRESULT_DRAW. avatarList lacks
 * private, yet @Data still generates its getter and setter.
 */
package com.minolin.core.room.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CPKResultBean implements Serializable {

    public static final int CPKRESULT_WIN = 1;
    public static final int CPKRESULT_DRAW = 2;

    List<String> avatarList;
    private int type;
    private String winNickName;
    private long winUid;
    private long roomId;
    private long id;
}
