/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for these user and
 * count fields.
 */
package com.minolin.core.room.bean;

import lombok.Data;

@Data
public class HeadLineStarLimit {
    private String time;
    private String nick;
    private String avatar;
    /**
     * 超越人数
     */
    private int outpaceNum;
    private long uid;
    private int roomType;
}
