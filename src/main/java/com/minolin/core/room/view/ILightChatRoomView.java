/*
 * Declares room screen callbacks for taking a user off the mic and for praise results; both praise
 * callbacks carry the target uid and the current count.
 */
package com.minolin.core.room.view;

import com.minolin.libcommon.base.BaseView;

public interface ILightChatRoomView extends BaseView {

    void kickDownMicroPhoneSuccess();

    void praiseSuccess(int toUid, long currentCount);

    void praiseFail(int toUid, long currentCount);

    void toast(int resId);

    @Override
    void toast(String message);

    @Override
    void dismissDialog();

    @Override
    void finish();

}
