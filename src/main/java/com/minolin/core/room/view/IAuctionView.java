/*
 * Declares the auction screen's view contract by joining BaseView and IFollowView, adding no
 * methods and only restating inherited ones.
 */
package com.minolin.core.room.view;

import com.minolin.core.follow.IFollowView;
import com.minolin.libcommon.base.BaseView;

public interface IAuctionView extends BaseView, IFollowView {

    @Override
    void toast(int resId);

    @Override
    void toast(String message);

    @Override
    void dismissDialog();

    @Override
    void finish();

}
