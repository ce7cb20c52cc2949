package com.minolin.core.gift;

public class GiftPanelInfo {
}
