package com.minolin.live.presenter.user;

import com.minolin.libcommon.base.BaseView;

/**
 * A user's profile page: told the outcome of blacklist changes and of the blacklist check
 * (checked, whether the user is in the current user's blacklist, whether the current user
 * follows them).
 */
public interface IUserInfoView extends BaseView {

    void onAddBlacklist();

    void onRemoveBlacklist();

    void onCheckBlacklist(boolean isSuccess, boolean isBlack, boolean isFollowUser);

    default void onAddBlacklistFailed(String error) {
        toast(error);
    }

    default void onRemoveBlacklistFailed(String error) {
        toast(error);
    }

    default void onCheckBlacklistFailed(String error) {
        toast(error);
    }
}
