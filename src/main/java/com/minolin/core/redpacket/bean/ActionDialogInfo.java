package com.minolin.core.redpacket.bean;

public class ActionDialogInfo {
}
