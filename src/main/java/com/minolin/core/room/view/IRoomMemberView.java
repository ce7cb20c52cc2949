/*
 * Declares the callbacks for marking a manager: success carries the account and an operateType
 * int, and failure carries a message string.
 */
package com.minolin.core.room.view;

import com.minolin.libcommon.base.BaseView;

public interface IRoomMemberView extends BaseView {

    void markManagerListSuccess(String account, int operateType);

    void markManagerListFail(String str);

    void toast(int resId);

    @Override
    void toast(String str);

    @Override
    void dismissDialog();

    @Override
    void finish();
}
