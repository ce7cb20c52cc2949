package com.minolin.core.realm;

import com.minolin.framework.coremanager.ICoreModule;

/**
 * 跟数据库相关的接口类, 使用的是Realm
 */
public interface IRealmCore extends ICoreModule {

}
