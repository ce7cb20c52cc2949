package com.minolin.core.share;

import com.minolin.framework.coremanager.ICore;

/**
 * 分享操作
 */

public interface IShareCore extends ICore {

}
