package com.minolin.core.im.sysmsg;

public class SysMsgCoreImpl {
}
