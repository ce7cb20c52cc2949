/*
 * View contract for the main screen: room-exit notice, toasts by resource id or text, dialog
 * dismissal and finishing.
 */
package com.minolin.core.home.view;

import com.minolin.libcommon.base.BaseView;

public interface IMainView extends BaseView {

    void onRoomExit();

    void toast(int resId);

    @Override
    void toast(String message);

    @Override
    void dismissDialog();

    @Override
    void finish();
}
