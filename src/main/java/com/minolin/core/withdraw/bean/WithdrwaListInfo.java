package com.minolin.core.withdraw.bean;

public class WithdrwaListInfo {
}
