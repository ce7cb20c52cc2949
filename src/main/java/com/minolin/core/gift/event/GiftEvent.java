/*
 * Bundles one gift-related notification: an int event code fixed at construction, plus optional
 * payloads such as a multiple-gift broadcast, upgrade info, a level-down list, custom-progress
 * info and a GiftInfo. A caller builds an event with new GiftEvent(code) and chains setters, each
 * of which stores its value and returns the same instance. Nothing ties a code to the payloads
 * that must be present. A receiver reads getEvent() and then the getters it expects; any reference
 * payload that was never set comes back null.
 */
package com.minolin.core.gift.event;

import com.minolin.core.gift.BroadcastMultipleGiftVo;
import com.minolin.core.gift.CustomGiftProgInfo;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.UpgradeGiftInfo;
import com.minolin.core.gift.UpgradeGiftLevelDownVo;

import java.util.List;

/**
 * 礼物更新事件
 */
public class GiftEvent {

    /**
     * Codes 1 to 8 are meant for the constructor, but the constructor accepts any int, so a value
     * outside this set is stored without complaint.
     */
    public static final int EVENT_ON_BROADCAST_MULTIPLE_GIFT = 1;                          //广播多倍礼物
    public static final int EVENT_ON_UPGRADE_GIFT_BROADCAST = 2;                           //升级礼物消息广播
    public static final int EVENT_ON_UPGRADE_GIFT_UPDATE = 3;                              //升级礼品的更新
    public static final int EVENT_ON_UPGRADE_GIFT_LEVELUP = 4;                             //升级礼品升级
    public static final int EVENT_ON_UPGRADE_GIFT_LEVELDOWN = 5;                           //升级礼品降级
    public static final int EVENT_REFRESH_GIFT_PAGE = 6;                                   //刷新礼物页列表
    public static final int EVENT_ON_CUSTOM_GIFT_UPDATE = 7;                               //自定义礼物进度更新
    public static final int EVENT_ON_SELECT_GIFT = 8;                                      //选中礼物

    /**
     * Final and set only in the constructor, so an event's code cannot change after creation,
     * unlike every payload field below.
     */
    private final int event;
    /**
     * 礼物种类
     */
    private int giftType;
    /**
     * 礼物所在页
     */
    private int giftPage;
    /**
     * 多倍广播
     */
    private BroadcastMultipleGiftVo multipleGiftVo;
    /**
     * 升级礼品信息
     */
    private UpgradeGiftInfo upgradeGiftInfo;
    /**
     * 升级礼品降级信息列表
     */
    private List<UpgradeGiftLevelDownVo> upgradeGiftList;

    /**
     * 当前是否处于房间状态
     */
    private boolean isInRoom;
    /**
     * 自定义礼物进度
     */
    private CustomGiftProgInfo customGiftProgInfo;
    /**
     * Has no default value and stays null until setGiftInfo is called.
     */
    private GiftInfo giftInfo;

    public GiftEvent(int event) {
        this.event = event;
    }

    public CustomGiftProgInfo getCustomGiftProgInfo() {
        return customGiftProgInfo;
    }

    public int getEvent() {
        return event;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public int getGiftPage() {
        return giftPage;
    }

    public int getGiftType() {
        return giftType;
    }

    public BroadcastMultipleGiftVo getMultipleGiftVo() {
        return multipleGiftVo;
    }

    public UpgradeGiftInfo getUpgradeGiftInfo() {
        return upgradeGiftInfo;
    }

    /**
     * Returns the stored list itself, not a copy, or null when no list was set.
     */
    public List<UpgradeGiftLevelDownVo> getUpgradeGiftList() {
        return upgradeGiftList;
    }

    public boolean isInRoom() {
        return isInRoom;
    }

    /**
     * Returning this lets setters be chained in one expression, e.g. new
     * GiftEvent(EVENT_ON_CUSTOM_GIFT_UPDATE).setCustomGiftProgInfo(info).setInRoom(true).
     */
    public GiftEvent setCustomGiftProgInfo(CustomGiftProgInfo customGiftProgInfo) {
        this.customGiftProgInfo = customGiftProgInfo;
        return this;
    }

    public GiftEvent setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
        return this;
    }

    public GiftEvent setGiftPage(int giftPage) {
        this.giftPage = giftPage;
        return this;
    }

    public GiftEvent setGiftType(int giftType) {
        this.giftType = giftType;
        return this;
    }

    /**
     * Writes the field that isInRoom() reads; the parameter name inRoom differs from the field
     * name, so no this prefix is needed.
     */
    public GiftEvent setInRoom(boolean inRoom) {
        isInRoom = inRoom;
        return this;
    }

    public GiftEvent setMultipleGiftVo(BroadcastMultipleGiftVo multipleGiftVo) {
        this.multipleGiftVo = multipleGiftVo;
        return this;
    }

    public GiftEvent setUpgradeGiftInfo(UpgradeGiftInfo upgradeGiftInfo) {
        this.upgradeGiftInfo = upgradeGiftInfo;
        return this;
    }

    public GiftEvent setUpgradeGiftList(List<UpgradeGiftLevelDownVo> upgradeGiftList) {
        this.upgradeGiftList = upgradeGiftList;
        return this;
    }
}
