/*
 * Wraps one of four integer event codes, fixed at construction, together with an optional wallet
 * snapshot and message. The setters return this, so a sender can write new
 * PayEvent(EVENT_RECHARGE_FAIL).setMessage(text) in one expression; the code itself is never
 * checked against the four constants.
 */
package com.minolin.core.pay.event;

import com.minolin.core.pay.bean.WalletInfo;

public class PayEvent {
    public static final int EVENT_REFRESH_WALLENT_INFO = 0x01;
    public static final int EVENT_WALLET_INFO_UPDATE = 0x02;
    public static final int EVENT_RECHARGE_SUCCESS = 0x03;
    public static final int EVENT_RECHARGE_FAIL = 0x04;

    private final int event;
    private WalletInfo walletInfo;
    private String message;

    public PayEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public WalletInfo getWalletInfo() {
        return walletInfo;
    }

    public PayEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public PayEvent setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
        return this;
    }
}
