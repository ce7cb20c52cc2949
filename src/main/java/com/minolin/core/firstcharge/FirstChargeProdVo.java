/*
 * Plain holder for a first-charge product: the gold amount it exchanges for, its price as a double
 * and its name, each with an unchecked getter and setter.
 */
package com.minolin.core.firstcharge;

/**
 * FirstChargeResult keeps one of these in firstChargePopupLowProdVo.
 */
public class FirstChargeProdVo {
    /**
     * 兑换金币数量
     */
    private long changeGoldNum;
    /**
     * 商品价格
     */
    private double money;
    /**
     * 商品名称
     */
    private String prodName;

    public long getChangeGoldNum() {
        return changeGoldNum;
    }

    public double getMoney() {
        return money;
    }

    public String getProdName() {
        return prodName;
    }

    public void setChangeGoldNum(long changeGoldNum) {
        this.changeGoldNum = changeGoldNum;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
}
