/*
 * View contract for audio-recording screens: it redeclares BaseView's toast, finish and
 * dismissDialog and adds a toast overload that takes a resource id.
 */
package com.minolin.core.audio;

import com.minolin.libcommon.base.BaseView;

public interface IAudioRecordView extends BaseView {

    /**
     * Toast
     */
    @Override
    void toast(String message);

    /**
     * Toast
     */
    void toast(int resId);

    /**
     * Activity finish
     */
    @Override
    void finish();

    /**
     * 隐藏正在加载的view
     */
    @Override
    void dismissDialog();
}
