/*
 * Six presenter lifecycle stages, declared from CREATE through DESTROY.
 */
package com.minolin.libcommon.base;

/**
 * Presenter的生命周期事件
 */
public enum PresenterEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY;
}
