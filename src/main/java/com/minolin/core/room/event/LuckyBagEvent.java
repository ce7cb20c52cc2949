/*
 * Event object whose final code, chosen in the constructor, says what kind of lucky-bag event this
 * is. Payload fields are filled afterwards through setters that each return this, so an event can
 * be built in one chained expression.
 */
package com.minolin.core.room.event;

import com.minolin.core.gift.SimpleGiftInfo;
import com.minolin.core.room.bean.LuckyBagInfo;
import com.minolin.core.room.bean.LuckyBagResult;

public class LuckyBagEvent {

    /**
     * Codes run from 1 to 6 with no gaps; a receiver tells events apart only by comparing getEvent
     * against these constants.
     */
    public static final int EVENT_LUCKY_BAG_MESSAGE = 0x01;
    public static final int EVENT_LUCKY_BAG_EXPIRE = 0x02;
    public static final int EVENT_SHOW_LUCKY_BAG_RESULT = 0x03;
    public static final int EVENT_CLOSE_LUCKY_BAG_DIALOG = 0x04;
    public static final int EVENT_SELECT_COIN = 0x05;
    public static final int EVENT_SELECT_GIFT = 0x06;

    /**
     * Nothing ties a payload field to a particular code. Any field the sender did not set reads as
     * null, or 0 for resultCode, so receivers should read only the fields that the sender of that
     * code fills.
     */
    private final int event;
    private SimpleGiftInfo giftInfo;
    private LuckyBagInfo luckyBagInfo;
    private int resultCode;
    private LuckyBagResult luckyBagResult;
    private String selectCoin;

    public LuckyBagEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public SimpleGiftInfo getGiftInfo() {
        return giftInfo;
    }

    public LuckyBagInfo getLuckyBagInfo() {
        return luckyBagInfo;
    }

    public LuckyBagResult getLuckyBagResult() {
        return luckyBagResult;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getSelectCoin() {
        return selectCoin;
    }

    public LuckyBagEvent setGiftInfo(SimpleGiftInfo giftInfo) {
        this.giftInfo = giftInfo;
        return this;
    }

    public LuckyBagEvent setLuckyBagInfo(LuckyBagInfo luckyBagInfo) {
        this.luckyBagInfo = luckyBagInfo;
        return this;
    }

    public LuckyBagEvent setLuckyBagResult(LuckyBagResult luckyBagResult) {
        this.luckyBagResult = luckyBagResult;
        return this;
    }

    public LuckyBagEvent setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public LuckyBagEvent setSelectCoin(String selectCoin) {
        this.selectCoin = selectCoin;
        return this;
    }
}
