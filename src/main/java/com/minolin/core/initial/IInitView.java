/*
 * View callbacks: one takes an InitInfo on success, others toast an int or string.
 */
package com.minolin.core.initial;

import com.minolin.libcommon.base.BaseView;

public interface IInitView extends BaseView {
    void onInitSuccess(InitInfo initInfo);

    void toast(int message);

    @Override
    void toast(String error);

    @Override
    void dismissDialog();

    @Override
    void finish();
}
