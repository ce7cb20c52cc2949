/*
 * Public-field holder of a uid with diamond and red bean amounts.
 */
package com.minolin.core.withdraw.bean;

/**提现成功刷新ui的展示
 */
public class ExchangerInfo {
    public long uid;
    //提现所使用的钻石数量
    public double diamondNum;
    public double redBeanNum;
}
