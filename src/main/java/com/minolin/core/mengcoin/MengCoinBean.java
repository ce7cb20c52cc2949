package com.minolin.core.mengcoin;

public class MengCoinBean {
}
