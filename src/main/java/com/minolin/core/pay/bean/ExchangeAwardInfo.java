/*
 * Extends the wallet data holder with two extra strings, a rules message and a page address, each
 * read and written through a plain getter and setter.
 */
package com.minolin.core.pay.bean;

import java.io.Serializable;

public class ExchangeAwardInfo extends WalletInfo implements Serializable {
    public String drawMsg;//钻石提现规则
    public String drawUrl;//网页嵌套地址

    public String getDrawMsg() {
        return drawMsg;
    }

    public String getDrawUrl() {
        return drawUrl;
    }

    public void setDrawMsg(String drawMsg) {
        this.drawMsg = drawMsg;
    }

    public void setDrawUrl(String drawUrl) {
        this.drawUrl = drawUrl;
    }
}
