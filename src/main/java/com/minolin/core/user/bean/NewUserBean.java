/*
 * Carries one user's profile fields, including levels, level icons and the room they are in;
 * Lombok @Data generates getters, setters, equals, hashCode and toString from every field, so each
 * added field joins all of them.
 */
package com.minolin.core.user.bean;

import com.minolin.core.room.bean.RoomInfo;

import lombok.Data;

/*

用户属性信息

 */

@Data
public class NewUserBean {
    private long uid;
    private long erbanNo;
    /*手机*/
    private String phone;
    private long birth;
    private Boolean isGreeting;
    private String nick;
    private int followNum;
    private int fansNum;
    /*性别*/
    private int gender;
    private String avatar;
    private String isNewUserPic;
    /*财富等级*/
    private int experLevel;
    private String experLevelPic;
    /*魅力等级*/
    private int charmLevel;
    private String charmLevelPic;

    private String videoRoomExperLevelPic;
    private int age;
    private int userStatus;
    private RoomInfo userInRoom;

}
