/*
 * Bundles a user's first-charge state: the uid, whether this is a first charge, whether to show
 * the offer, the low-tier product, the reward list, recent prize users and an H5 link. It nests
 * FirstChargeProdVo and a list of FirstChargePrizeVo, and all accessors only pass values through.
 */
package com.minolin.core.firstcharge;

import com.minolin.core.user.bean.SimpleUserInfo;

import java.util.List;

public class FirstChargeResult {
    /**
     * 当前用户
     */
    private long uid;
    /**
     * 是否首次充值
     */
    private boolean isFirstCharge;
    /**
     * 是否显示
     */
    private boolean isShow;
    /**
     * 充值低额档商品
     */
    private FirstChargeProdVo firstChargePopupLowProdVo;
    /**
     * 获奖列表
     */
    private List<FirstChargePrizeVo> prizeList;
    /**
     * 最近获奖名单 /用户列表
     */
    private List<SimpleUserInfo> recentPrizes;

    /**
     * No comment names its use; it is set and read only through setActH5Url and getActH5Url.
     */
    private String actH5Url;

    public String getActH5Url() {
        return actH5Url;
    }

    public FirstChargeProdVo getFirstChargePopupLowProdVo() {
        return firstChargePopupLowProdVo;
    }

    public List<FirstChargePrizeVo> getPrizeList() {
        return prizeList;
    }

    public List<SimpleUserInfo> getRecentPrizes() {
        return recentPrizes;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Under JavaBean naming this pair, with setFirstCharge, forms property firstCharge, and isShow
     * with setShow forms show, not the field names with the is prefix.
     */
    public boolean isFirstCharge() {
        return isFirstCharge;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setActH5Url(String actH5Url) {
        this.actH5Url = actH5Url;
    }

    public void setFirstCharge(boolean firstCharge) {
        isFirstCharge = firstCharge;
    }

    public void setFirstChargePopupLowProdVo(FirstChargeProdVo firstChargePopupLowProdVo) {
        this.firstChargePopupLowProdVo = firstChargePopupLowProdVo;
    }

    public void setPrizeList(List<FirstChargePrizeVo> prizeList) {
        this.prizeList = prizeList;
    }

    public void setRecentPrizes(List<SimpleUserInfo> recentPrizes) {
        this.recentPrizes = recentPrizes;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
