/*
 * Serializable public-field holder of a user's withdrawal profile: phone, Alipay details, doubles
 * for the amounts, the type, and flags for phone binding and WeChat.
 */
package com.minolin.core.withdraw.bean;

import java.io.Serializable;

/**个人信息展示
 */
public class WithdrawInfo implements Serializable{
    public long uid;
    public String phone;
    public String alipayAccount; // 支付宝账号
    public String alipayAccountName; // 支付宝账号名称
    public double diamondNum;//兑换的钻石数量
    public double redbeanNum;//兑换的金豆数量
    public int withDrawType;
    public boolean isNotBoundPhone;
    public boolean hasWx;
    public String weixinName;
}
