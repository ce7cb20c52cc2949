package com.minolin.core.im.custom.bean.nim;

public class SysMsgNewFansAttachment {
}
