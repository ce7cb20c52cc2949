/*
 * Base class for core implementations. It supplies the application Context from the BasicConfig
 * singleton and forwards notifications to CoreDispatcher's static methods, so every subclass
 * shares the same global receiver registries.
 */
package com.minolin.framework.coremanager;

import android.content.Context;

import com.minolin.framework.util.config.BasicConfig;

/**
 * Title: 底层核心管理模块 <br>
 * Description: 底层核心管理模块，逻辑核心实现类的基类<br/>
 */
public abstract class AbstractCoreManager implements ICoreModule  {

    /**
     * 得到Context
     */
    protected Context getContext() {
        return BasicConfig.INSTANCE.getAppContext();
    }

    /**
     * 通知所有客户端的接口
     */
    protected void notifyClients(Class<?> clz, String method, Object... params) {
        CoreDispatcher.notifyClients(clz, method, params);
    }

    /**
     * Passes an empty argument array, so it reaches only receiver methods that take no parameters.
     */
    protected void notifyClients(Class<?> clz, String method) {
        CoreDispatcher.notifyClients(clz, method);
    }

}
