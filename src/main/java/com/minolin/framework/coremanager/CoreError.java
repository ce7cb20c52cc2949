/*
 * Public-field error value with a code, a message and an optional cause. The shorter constructors
 * leave message and cause null.
 */
package com.minolin.framework.coremanager;

/**
 * Title: 统一错误管理<br>
 * Description: 统一错误管理<br>
 */
public class CoreError {

    public Throwable cause;
    public String message;
    public int code;

    public CoreError(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public CoreError(int code, String message) {
        this.message = message;
        this.code = code;
    }

    /**
     * Code only: readers must handle a null message and a null cause.
     */
    public CoreError(int code) {
        this.code = code;
    }
}
