package com.minolin.core.pay.bean;

public class ChargeBean {
}
