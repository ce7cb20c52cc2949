package com.minolin.core.im.sysmsg;

public interface ISysMsgCore {
}
