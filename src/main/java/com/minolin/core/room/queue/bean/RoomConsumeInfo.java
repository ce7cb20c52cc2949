/*
 * Holds one user's entry in a room consumption list, with identity, profile, location, coin count,
 * levels, two display flags and a selection flag. The class has no logic beyond getters, setters
 * and toString, and ILightChatConsumeView receives lists of it through
 * onGetRoomConsumeListSuccess.
 */
package com.minolin.core.room.queue.bean;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so instances can go through Java serialization as they
 * are.
 */
public class RoomConsumeInfo implements Serializable {
    private long uid;           // 用户ID
    private String nick;        //昵称
    private int gender;         //性别
    private String avatar;      //头像
    private String region;      //所在地
    private String province;    //省
    private String city;        //市
    /**
     * The coin count is a long, so it can hold values past the int range.
     */
    private long goldNum;       //金币数量
    private int experLevel;     //财富等级
    private int charmLevel;     //被赞等级
    private int age;            //年龄
    private int height;         //身高
    private String salary;      //收入
    /**
     * Both display flags are plain ints, and this class does not check which values they hold.
     */
    private int micIcon;        //是否在麦上，麦上需要显示
    private int glodIcon;      //是否房主,  房主需要显示
    /**
     * The getter isChecked and setter setChecked follow the JavaBean boolean naming, so bean-based
     * tools see a property named checked.
     */
    private boolean isChecked;  //是否被选中

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getCity() {
        return city;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public int getGender() {
        return gender;
    }

    public int getGlodIcon() {
        return glodIcon;
    }

    public long getGoldNum() {
        return goldNum;
    }

    public int getHeight() {
        return height;
    }

    public int getMicIcon() {
        return micIcon;
    }

    public String getNick() {
        return nick;
    }

    public String getProvince() {
        return province;
    }

    public String getRegion() {
        return region;
    }

    public String getSalary() {
        return salary;
    }

    public long getUid() {
        return uid;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGlodIcon(int glodIcon) {
        this.glodIcon = glodIcon;
    }

    public void setGoldNum(long goldNum) {
        this.goldNum = goldNum;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMicIcon(int micIcon) {
        this.micIcon = micIcon;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * The output leaves out isChecked, so two entries that differ only in selection print the
     * same.
     */
    @Override
    public String toString() {
        return "RoomConsumeInfo{" +
                "uid=" + uid +
                ", nick='" + nick + '\'' +
                ", gender=" + gender +
                ", avatar='" + avatar + '\'' +
                ", region='" + region + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", goldNum=" + goldNum +
                ", experLevel=" + experLevel +
                ", charmLevel=" + charmLevel +
                ", age=" + age +
                ", height=" + height +
                ", salary='" + salary + '\'' +
                ", micIcon=" + micIcon +
                ", glodIcon=" + glodIcon +
                '}';
    }
}
