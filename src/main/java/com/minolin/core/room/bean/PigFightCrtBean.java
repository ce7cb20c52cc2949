/*
 * Holds uid, type, room id and a string timestamp; Lombok @Data supplies the accessors.
 */
package com.minolin.core.room.bean;

import lombok.Data;

@Data
public class PigFightCrtBean {
    private long uid;
    private int type;
    private long roomId;
    private String timestamps;

}
