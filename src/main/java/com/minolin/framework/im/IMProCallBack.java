/*
 * Wraps the raw success string in an IMReportBean before passing it to onSuccessPro.
 */
package com.minolin.framework.im;

public abstract class IMProCallBack extends IMCallBack {

    public abstract void onSuccessPro(IMReportBean data);

    /**
     * 成功回调
     */
    @Override
    public void onSuccess(String data) {
        onSuccessPro(new IMReportBean(data));
    }

}
