/*
 * Sends chat-permission and privacy-switch requests to the server through RxNetClient and reports
 * the outcome with toasts. Every request starts from RequestParams.create(); the two query methods
 * add queryUid plus the current uid and ticket from IAuthCore, while the eight switch setters each
 * add one field and send it to the same save endpoint. Those setters treat code 200 as success,
 * choose an "open" or "close" message by whether the value sent was 1, and otherwise show the
 * server's message or "network error". enterRoomIfAllowed skips the network for friends and
 * otherwise opens the private chat only when the fetched chatPermission is not 1.
 */
package com.minolin.live.utils;

import android.content.Context;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.model.VipModel;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;

import java.util.Map;

import params.RequestParams;

public class FocusMsgSwitchUtil {

    /**
     * For a friend the chat opens at once with no request; for anyone else the chat opens only
     * after the server's answer about uid arrives, so the callback keeps context and uid until
     * then.
     */
    public static void enterRoomIfAllowed(Context context, boolean friend, long uid) {
        if (friend) {
            PrivateChatLauncher.startPrivateChatByUid(context, uid);
            return;
        }
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", uid + "");
        // queryUid names the person being looked up, while uid and ticket identify the signed-in
        // account; both are read from IAuthCore at call time.
        params.put("uid", CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().request(UriProvider.getFocusMsgSwitch(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                SingleToast.showLong("enter fail！");
            }

            @Override
            public void onResponse(SafeJsonObject data) {
                // A null body or a code other than 200 ends in the failure toast, but a 200 reply
                // without a "data" object runs neither branch: no chat opens and no toast appears.
                if (data != null && data.readInt("code") == 200) {
                    SafeJsonObject jsonObject = data.getObjectOrNull("data");
                    if (jsonObject != null) {
                        int chatPermission = jsonObject.readInt("chatPermission");
                        // Only the value 1 blocks the chat; any other value falls through and
                        // opens it.
                        if (chatPermission == 1) {
                            SingleToast.showLong("friend only");
                            return;
                        }
                        PrivateChatLauncher.startPrivateChatByUid(context, uid);
                    }
                } else {
                    SingleToast.showLong("enter fail！");
                }
            }
        });
    }

    /**
     * Sends the same three parameters as enterRoomIfAllowed but leaves all response handling,
     * including errors, to the caller's callback.
     */
    public static void queryFocusMsgSwitch(long uid, RxNetClient.ResponseCallback callback) {
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", uid + "");
        params.put("uid", CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().request(UriProvider.getFocusMsgSwitch(), params, callback);
    }

    /**
     * Sends only what RequestParams.create supplies; no uid or ticket is added here.
     */
    public static void fetchVipRoomRecommend(RxNetClient.ResponseCallback callback) {
        Map<String, String> params = RequestParams.create();
        RxNetClient.getInstance().request(UriProvider.getVipRoomRecommend(), params, callback);
    }

    /**
     * The message is chosen from the argument, not from the reply: 1 formats open_success and any
     * other value formats close_success, each with the only_accept_friend_messages label.
     */
    public static void setChatPermission(int chatPermission) {
        Map<String, String> params = RequestParams.create();
        params.put("chatPermission", chatPermission + "");
        RxNetClient.getInstance().request(UriProvider.saveFocusMsgSwitch(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                // getMessage() can return null; appending "" makes the toast show the text "null"
                // rather than passing null on.
                SingleToast.showLong(e.getMessage() + "");
            }

            @Override
            public void onResponse(SafeJsonObject data) {
                if (data != null && data.readInt("code") == 200) {
                    if (chatPermission == 1) {
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.open_success, StringResUtil.getRawString(R.string.only_accept_friend_messages)));
                    } else {
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.close_success, StringResUtil.getRawString(R.string.only_accept_friend_messages)));
                    }
                } else {
                    // The server's "message" field is shown on a non-200 code; "network error"
                    // appears only when the body itself is null.
                    SingleToast.showLong(data != null ? data.readString("message") : "network error");
                }
            }
        });
    }

    /**
     * Same flow as setChatPermission with the disableFollowRoom field; the toast uses the
     * forbid_to_go_after label.
     */
    public static void setDisableFollowRoom(int disableFollowRoom) {
        Map<String, String> params = RequestParams.create();
        params.put("disableFollowRoom", disableFollowRoom + "");
        RxNetClient.getInstance().request(UriProvider.saveFocusMsgSwitch(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                SingleToast.showLong(e.getMessage() + "");
            }

            @Override
            public void onResponse(SafeJsonObject data) {
                if (data != null && data.readInt("code") == 200) {
                    if (disableFollowRoom == 1) {
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.open_success, StringResUtil.getRawString(R.string.forbid_to_go_after)));
                    } else {
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.close_success, StringResUtil.getRawString(R.string.forbid_to_go_after)));
                    }
                } else {
                    SingleToast.showLong(data != null ? data.readString("message") : "network error");
                }
            }
        });
    }

    /**
     * Same flow with the hideAccessSwitch field; the toast uses the visit_incognito label.
     */
    public static void setHideAccessSwitch(int hideAccessSwitch) {
        Map<String, String> params = RequestParams.create();
        params.put("hideAccessSwitch", hideAccessSwitch + "");
        RxNetClient.getInstance().request(UriProvider.saveFocusMsgSwitch(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                SingleToast.showLong(e.getMessage() + "");
            }

            @Override
            public void onResponse(SafeJsonObject data) {
                if (data != null && data.readInt("code") == 200) {
                    if (hideAccessSwitch == 1) {
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.open_success, StringResUtil.getRawString(R.string.visit_incognito)));
                    } else {
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.close_success, StringResUtil.getRawString(R.string.visit_incognito)));
                    }
                } else {
                    SingleToast.showLong(data != null ? data.readString("message") : "network error");
                }
            }
        });
    }

    /**
     * Same flow with the hideEnterRoomSwitch field; the toast uses the hide_entry label.
     */
    public static void setHideEnterRoomSwitch(int hideEnterRoomSwitch) {
        Map<String, String> params = RequestParams.create();
        params.put("hideEnterRoomSwitch", hideEnterRoomSwitch + "");
        RxNetClient.getInstance().request(UriProvider.saveFocusMsgSwitch(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                SingleToast.showLong(e.getMessage() + "");
            }

            @Override
            public void onResponse(SafeJsonObject data) {
                if (data != null && data.readInt("code") == 200) {
                    if (hideEnterRoomSwitch == 1) {
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.open_success, StringResUtil.getRawString(R.string.hide_entry)));
                    } else {
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.close_success, StringResUtil.getRawString(R.string.hide_entry)));
                    }
                } else {
                    SingleToast.showLong(data != null ? data.readString("message") : "network error");
                }
            }
        });
    }

    /**
     * Same flow with the rankHideSwitch field; the toast uses the hide_identity label.
     */
    public static void setRankHideSwitch(int rankHideSwitch) {
        Map<String, String> params = RequestParams.create();
        params.put("rankHideSwitch", rankHideSwitch + "");
        RxNetClient.getInstance().request(UriProvider.saveFocusMsgSwitch(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                SingleToast.showLong(e.getMessage() + "");
            }

            @Override
            public void onResponse(SafeJsonObject data) {
                if (data != null && data.readInt("code") == 200) {
                    if (rankHideSwitch == 1) {
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.open_success, StringResUtil.getRawString(R.string.hide_identity)));
                    } else {
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.close_success, StringResUtil.getRawString(R.string.hide_identity)));
                    }
                } else {
                    SingleToast.showLong(data != null ? data.readString("message") : "network error");
                }
            }
        });
    }

    /**
     * Same flow with the hideLevelSwitch field; the toast uses the hide_level label.
     */
    public static void setHideLevelSwitch(int hideLevelSwitch) {
        Map<String, String> params = RequestParams.create();
        params.put("hideLevelSwitch", hideLevelSwitch + "");
        RxNetClient.getInstance().request(UriProvider.saveFocusMsgSwitch(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                SingleToast.showLong(e.getMessage() + "");
            }

            @Override
            public void onResponse(SafeJsonObject data) {
                if (data != null && data.readInt("code") == 200) {
                    if (hideLevelSwitch == 1) {
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.open_success, StringResUtil.getRawString(R.string.hide_level)));
                    } else {
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.close_success, StringResUtil.getRawString(R.string.hide_level)));
                    }
                } else {
                    SingleToast.showLong(data != null ? data.readString("message") : "network error");
                }
            }
        });
    }

    /**
     * Same flow with the hideOnlineSwitch field; the toast uses the hide_online label.
     */
    public static void setHideOnlineSwitch(int hideOnlineSwitch) {
        Map<String, String> params = RequestParams.create();
        params.put("hideOnlineSwitch", hideOnlineSwitch + "");
        RxNetClient.getInstance().request(UriProvider.saveFocusMsgSwitch(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                SingleToast.showLong(e.getMessage() + "");
            }

            @Override
            public void onResponse(SafeJsonObject data) {
                if (data != null && data.readInt("code") == 200) {
                    if (hideOnlineSwitch == 1) {
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.open_success, StringResUtil.getRawString(R.string.hide_online)));
                    } else {
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.close_success, StringResUtil.getRawString(R.string.hide_online)));
                    }
                } else {
                    SingleToast.showLong(data != null ? data.readString("message") : "network error");
                }
            }
        });
    }

    /**
     * Besides the toast, a successful reply also writes the static VipModel.upMicAnimation, so
     * that cached value changes only once the server accepts the change; on error it keeps its old
     * value.
     */
    public static void setUpMicAnimation(int upMicAnimation) {
        Map<String, String> params = RequestParams.create();
        params.put("upMicAnimation", upMicAnimation + "");
        RxNetClient.getInstance().request(UriProvider.saveFocusMsgSwitch(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                SingleToast.showLong(e.getMessage() + "");
            }

            @Override
            public void onResponse(SafeJsonObject data) {
                if (data != null && data.readInt("code") == 200) {
                    if (upMicAnimation == 1) {
                        VipModel.upMicAnimation = 1;
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.open_success, StringResUtil.getRawString(R.string.speaker_animation)));
                    } else {
                        // Any argument other than 1 is stored as 0, so a value such as 2 sent to
                        // the server is cached here as 0.
                        VipModel.upMicAnimation = 0;
                        SingleToast.showLong(StringResUtil.getFormattedString(R.string.close_success, StringResUtil.getRawString(R.string.speaker_animation)));
                    }
                } else {
                    SingleToast.showLong(data != null ? data.readString("message") : "network error");
                }
            }
        });
    }

    /**
     * Uses its own endpoint rather than the save-switch one, sends only recommendId on top of the
     * base parameters, and leaves the response to the caller.
     */
    public static void setRoomRecommend(long recommendId, RxNetClient.ResponseCallback callback) {
        Map<String, String> params = RequestParams.create();
        params.put("recommendId", recommendId + "");
        RxNetClient.getInstance().request(UriProvider.setRoomRecommend(), params, callback);
    }
}
