/*
 * Holds one set of string-valued settings together with a list of TimeConifBean entries, as a
 * plain carrier with one getter and one setter per field and no logic between them. Nothing is
 * parsed or checked on the way in or out, so turning a flag, option or timestamp string into a
 * number or boolean is left to the code that reads it. Any field that was never set reads as null.
 */
package com.minolin.core.room.bean;

import java.util.ArrayList;
import java.util.List;

public class TimeCountResult {

    private String greenRoomIndex;
    /**
     * The *_flag and *_option values here are all strings, so a caller has to compare text rather
     * than test a boolean.
     */
    private String room_charm_flag;
    private String alipayChannel;
    private String payChannel;
    private String mcoinOption;
    private String timestamps;
    private String lishi_flag;
    private String lishi_show_text;
    private String lucky_treasure_chest_flag;
    private String lottery_box_option;
    private String lotteryBoxBigGift;
    private String micInListOption;
    private String weChatCustomServiceID;
    private String send_pic_left_level;
    private String word_draw_niu_dan_enable_option;
    private String isExchangeAwards;
    /**
     * This is the only field with a starting value: it begins as an empty ArrayList, so
     * getTimerConf returns a usable list on a fresh instance even before any setter runs.
     */
    private List<TimeConifBean> timerConf = new ArrayList<>();

    public String getGreenRoomIndex() {
        return greenRoomIndex;
    }

    public String getRoom_charm_flag() {
        return  room_charm_flag;
    }

    public String getAlipayChannel() {
        return alipayChannel;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getMcoinOption() {
        return mcoinOption;
    }

    /**
     * Returns the timestamps text as stored; nothing parses it here, so an empty or malformed
     * value reaches the caller unchanged.
     */
    public String getTimestamps() {
        return timestamps;
    }

    public String getLishi_flag() {
        return lishi_flag;
    }

    public String getLishi_show_text() {
        return lishi_show_text;
    }

    /**
     * Returns the field's own list rather than a copy, so adding to or clearing the result changes
     * this object's state.
     */
    public List<TimeConifBean> getTimerConf() {
        return timerConf;
    }

    public String getLucky_treasure_chest_flag() {
        return lucky_treasure_chest_flag;
    }
    public String getLottery_box_option() {
        return lottery_box_option;
    }

    public String getLotteryBoxBigGift() {
        return lotteryBoxBigGift;
    }

    public String getMicInListOption() {
        return micInListOption;
    }

    public String getWeChatCustomServiceID() {
        return weChatCustomServiceID;
    }

    public String getSend_pic_left_level() {
        return send_pic_left_level;
    }

    public String getWord_draw_niu_dan_enable_option() {
        return word_draw_niu_dan_enable_option;
    }

    /**
     * Although the name reads like a boolean accessor, the value is a String and is returned
     * exactly as stored.
     */
    public String getIsExchangeAwards() {
        return isExchangeAwards;
    }

    public void setIsExchangeAwards(String isExchangeAwards) {
        this.isExchangeAwards = isExchangeAwards;
    }

    public void setWord_draw_niu_dan_enable_option(String word_draw_niu_dan_enable_option) {
        this.word_draw_niu_dan_enable_option = word_draw_niu_dan_enable_option;
    }

    public void setWeChatCustomServiceID(String weChatCustomServiceID) {
        this.weChatCustomServiceID = weChatCustomServiceID;
    }

    public void setGreenRoomIndex(String greenRoomIndex) {
        this.greenRoomIndex = greenRoomIndex;
    }

    public void setRoom_charm_flag(String room_charm_flag) {
        this.room_charm_flag = room_charm_flag;
    }

    public void setAlipayChannel(String alipayChannel) {
        this.alipayChannel = alipayChannel;
    }

    public void setMcoinOption(String mcoinOption) {
        this.mcoinOption = mcoinOption;
    }

    public void setLottery_box_option(String lottery_box_option) {
        this.lottery_box_option = lottery_box_option;
    }

    public void setLishi_flag(String lishi_flag) {
        this.lishi_flag = lishi_flag;
    }

    public void setLucky_treasure_chest_flag(String lucky_treasure_chest_flag) {
        this.lucky_treasure_chest_flag = lucky_treasure_chest_flag;
    }

    public void setLishi_show_text(String lishi_show_text) {
        this.lishi_show_text = lishi_show_text;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setTimestamps(String timestamps) {
        this.timestamps = timestamps;
    }

    /**
     * Replaces the list reference outright and keeps the caller's list as given. Passing null
     * undoes the empty-list default, after which getTimerConf returns null.
     */
    public void setTimerConf(List<TimeConifBean> timerConf) {
        this.timerConf = timerConf;
    }

    public void setLotteryBoxBigGift(String lotteryBoxBigGift) {
        this.lotteryBoxBigGift = lotteryBoxBigGift;
    }

    public void setSend_pic_left_level(String send_pic_left_level) {
        this.send_pic_left_level = send_pic_left_level;
    }

    public void setMicInListOption(String micInListOption) {
        this.micInListOption = micInListOption;
    }

}
