/*
 * Holds a user's wallet balances, rule text lists and a row type in public fields, each also
 * reachable through a getter and setter. Because it implements the adapter library's
 * MultiItemEntity, a multi-type list adapter can read getItemType to pick a row layout, so one
 * class serves several row kinds.
 */
package com.minolin.core.pay.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包信息
 */
public class WalletInfo implements Serializable, MultiItemEntity {
    /**
     * Candidate values for itemType; nothing in this class checks that itemType is one of them,
     * and an unset itemType stays 0.
     */
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_3 = 3;

    public double lightNum;//星光值
    /**
     * Cent units mean whole yuan are multiplied by 100, so 100 here stands for one yuan.
     */
    public int depositNum;// 充值额度（分）
    public double goldNum;// 用户金币数目
    public double packetNum;//红包
    public double diamondNum;// 用户绿钻数目
    public int amount;//真实交易价格（分）
    public long uid;//用户ID
    /**
     * Starts at 0, so an instance whose setter was never called reports index 0.
     */
    public int roomIndex = 0;//房间背景
    /**
     * Stays null until set, and the getter hands back the stored list itself, so callers must
     * null-check it and their edits change this object.
     */
    public List<String> mList1;//金币提现规则
    public List<String> mList2;//钻石提现规则
    public List<String> mList3;//充值规则
    public int itemType;
    public double redbeanNum;//红豆数目


    public double getLightNum() {
        return lightNum;
    }

    public void setLightNum(double lightNum) {
        this.lightNum = lightNum;
    }

    public double getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(double goldNum) {
        this.goldNum = goldNum;
    }

    public double getPacketNum() {
        return packetNum;
    }

    public void setPacketNum(double packetNum) {
        this.packetNum = packetNum;
    }

    public double getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(double diamondNum) {
        this.diamondNum = diamondNum;
    }

    public int getDepositNum() {
        return depositNum;
    }

    public void setDepositNum(int depositNum) {
        this.depositNum = depositNum;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getRoomIndex() {
        return roomIndex;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public List<String> getmList1() {
        return mList1;
    }

    public void setmList1(List<String> mList1) {
        this.mList1 = mList1;
    }

    public List<String> getmList2() {
        return mList2;
    }

    public void setmList2(List<String> mList2) {
        this.mList2 = mList2;
    }

    public List<String> getmList3() {
        return mList3;
    }

    public void setmList3(List<String> mList3) {
        this.mList3 = mList3;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Prints only uid and four balances; packetNum, amount, the rule lists and itemType are left
     * out of the text.
     */
    @Override
    public String toString() {
        return "WalletInfo{" +
                "uid=" + uid +
                ", goldNum=" + goldNum +
                ", diamondNum=" + diamondNum +
                ", depositNum=" + depositNum +
                ", lightNum=" + lightNum +
                '}';
    }
}
