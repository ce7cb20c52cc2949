/*
 * Holds a message, a uid and seq and pic pairs for three levels, and Lombok @Data generates the
 * accessors.
 */
package com.minolin.core.bean;

import lombok.Data;

/**
 * @Desc:用户等级信息
 */
@Data
public class UserExperienceUpdateInfo {

    private String msg;
    private long uid;
    private int videoRoomLevelSeq;
    private String videoRoomLevelPic;
    private int experienceLevelSeq;
    private String experienceLevelPic;
    private int charmLevelSeq;
    private String charmLevelPic;

}
