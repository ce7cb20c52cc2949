/*
 * Carries room distance data; timestamps is a string, while the ids and distance are longs.
 */
package com.minolin.core.room.bean;

import lombok.Data;

@Data
public class HeadLineStarDistance {

    private String timestamps;
    private long roomId;
    private long distance;
    private long roomUid;

    private int roomType;

}
