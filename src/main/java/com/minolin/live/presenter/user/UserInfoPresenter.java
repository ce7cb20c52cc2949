/*
 * Sends each profile-page action to a model, UserActionModel for reports and ImSessionModel for
 * the blacklist, and reports the result through the matching IUserInfoView callback. Blacklist
 * failures go to the view's ...Failed methods, whose default forms toast the message. Every view
 * call is guarded by a null check of getMvpView(), since a reply may come after the page has
 * detached. Only the start of a private chat does not depend on the view being attached.
 */
package com.minolin.live.presenter.user;

import android.app.Activity;

import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.R;
import com.minolin.live.im.AppP2PMessageActivity;
import com.minolin.live.model.message.ImSessionModel;

import feed.UserActionModel;

/**
 * Profile page actions on another user: report, blacklist add/remove/check, and opening a private
 * chat (a non-friend's chat opens only when they have not blacklisted the current user).
 */
public class UserInfoPresenter extends BasePresenter<IUserInfoView> {

    /**
     * One model per presenter, used only by commitReport.
     */
    private final UserActionModel userActionModel = new UserActionModel();

    public void commitReport(int type, long uid, int reportType) {
        userActionModel.reportUser(type, uid, reportType, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                if (getMvpView() != null) {
                    // Shows a fixed success string from resources rather than the server's
                    // message.
                    getMvpView().toast(BasicConfig.INSTANCE.getAppContext().getString(R.string.report_success));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }

    public void addBlackListByUid(String uid, int synRoomBlackList) {
        // synRoomBlackList is passed on to ImSessionModel unchanged.
        ImSessionModel.getInstance().addUserBlacklist(uid, synRoomBlackList, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                if (getMvpView() != null) {
                    getMvpView().onAddBlacklist();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().onAddBlacklistFailed(msg);
                }
            }
        });
    }

    public void removeBlacklistByUid(String uid) {
        ImSessionModel.getInstance().removeUserBlacklist(uid, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                if (getMvpView() != null) {
                    getMvpView().onRemoveBlacklist();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().onRemoveBlacklistFailed(msg);
                }
            }
        });
    }

    public void checkBlackListByUid(String uid) {
        ImSessionModel.getInstance().checkBlacklist(uid, new RequestCallback2<SafeJsonObject>() {
            @Override
            public void onSuccess(String message, SafeJsonObject data) {
                // A success with null data tells the view nothing, so onCheckBlacklist is only
                // ever called with isSuccess true. A failed check comes through
                // onCheckBlacklistFailed instead. The flags are read from the keys inBlacklist and
                // isFollow.
                if (getMvpView() != null && data != null) {
                    getMvpView().onCheckBlacklist(true, data.readBoolean("inBlacklist"), data.readBoolean("isFollow"));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().onCheckBlacklistFailed(msg);
                }
            }
        });
    }

    public void handlePrivateChat(Activity activity, boolean isMyFriend, long targetUid) {
        // A friend's chat opens at once, with no blacklist check.
        if (isMyFriend) {
            AppP2PMessageActivity.start(activity, String.valueOf(targetUid), null);
            return;
        }
        // A non-friend gets the same check as checkBlackListByUid, but here the reply is read for
        // inTargetBlacklist rather than inBlacklist.
        ImSessionModel.getInstance().checkBlacklist(String.valueOf(targetUid), new RequestCallback2<SafeJsonObject>() {
            @Override
            public void onSuccess(String message, SafeJsonObject data) {
                // Null data counts as not blocked, so the chat opens. The blocked toast needs an
                // attached view, but opening the chat uses only the captured activity.
                if (data != null && data.readBoolean("inTargetBlacklist")) {
                    if (getMvpView() != null) {
                        getMvpView().toast(activity.getString(R.string.private_chat_blocked));
                    }
                } else {
                    AppP2PMessageActivity.start(activity, String.valueOf(targetUid), null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed check opens nothing and only toasts msg.
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }
}
