/*
 * Callbacks a follow screen implements: toasts by string resource id or text, dialog dismissal,
 * finish, and the outcomes of follow and unfollow.
 */
package com.minolin.core.follow;

import com.minolin.libcommon.base.BaseView;

public interface IFollowView extends BaseView {

    void toast(int strId);

    @Override
    void toast(String content);

    @Override
    void dismissDialog();

    @Override
    void finish();

    void onFollow(boolean result);

    void onUnFollow(boolean result);

}
