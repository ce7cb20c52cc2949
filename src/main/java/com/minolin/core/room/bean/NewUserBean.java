/*
 * Holds a user's avatar, gender, level numbers with picture URLs, and status; Lombok's @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.minolin.core.room.bean;

import lombok.Data;

@Data
public class NewUserBean {
    private String avatar;
    private int gender;

    private int experLevel;
    private String experLevelPic;
    private int charmLevel;
    private String charmLevelPic;
    private int videoRoomExperLevel;
    private String videoRoomExperLevelPic;
    private int status;

}
