package com.minolin.libcommon.base;

/**
 * View基类，其中定义了一些公共的方法，用于关闭对话框，显示吐丝等
 */
public interface BaseView {
    /** 显示toast */
    void toast(String message);

    /** 结束Activity */
    void finish();

    /** 关闭对话框 */
    void dismissDialog();
}
