package com.minolin.core.share;

import com.minolin.framework.coremanager.ICoreModule;

/**
 * 分享操作
 */

public interface IShareCore extends ICoreModule {

}
