/*
 * Routes taps from the public chat views to room actions: opening a photo viewer, opening a user
 * card, fetching the lucky wheel, and approving a request to go up to a mic. Up to two
 * RoomPublicChatView instances can be bound, a normal one and a full one. Both get the same
 * chatListener, and both forward zoom clicks to activity.setRoomFragmentVisible. After an approval
 * response, the attachment is marked agreed and its row is redrawn in each view that is still
 * bound. release detaches both views.
 */
package com.minolin.live.room.module.roomPublicChatModule.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.minolin.core.im.custom.bean.ApplyUpMicAttachment;
import com.minolin.core.user.bean.UserPhoto;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.model.RoomMicModel;
import com.minolin.live.room.module.roomPublicChatModule.view.RoomPublicChatView;
import com.minolin.live.ui.me.user.activity.ShowPhotoActivity;
import com.minolin.core.manager.RoomEvent;

import java.util.ArrayList;

/**
 * 公屏 Controller
 */
public class RoomPublicChatController {

    private final LiveRoomActivity activity;

    private RoomMicModel chatModel = new RoomMicModel();
    /**
     * Blocks duplicate approvals. It is set before the network call and cleared in onError and at
     * the end of onResponse, so taps made while a request is in flight are ignored.
     */
    private boolean applying = false;
    private RoomPublicChatView.MsgContentClickListener chatListener = new RoomPublicChatView.MsgContentClickListener() {
        @Override
        public void onTextClick(String url) {
            // A null or empty URL does nothing. Otherwise a one-item photo list is built and the
            // viewer opens at index 0.
            if (!TextUtils.isEmpty(url)) {
                ArrayList<UserPhoto> photos = new ArrayList<>();
                UserPhoto photo = new UserPhoto();
                photo.setPhotoUrl(url);
                photos.add(photo);
                Intent i = new Intent(activity, ShowPhotoActivity.class);
                i.putExtra("position", 0);
                i.putExtra("photoList", photos);
                activity.startActivity(i);
            }
        }

        @Override
        public void onAttachmentClick(ApplyUpMicAttachment attachment) {
            if (attachment != null && !applying) {
                applying = true;
                chatModel.handleApplyUpMic(attachment.applyNo, "agree", new RxNetClient.ResponseCallback<SafeJsonObject>() {
                    @Override
                    public void onError(Exception ex) {
                        ex.printStackTrace();
                        applying = false;
                    }

                    @Override
                    public void onResponse(SafeJsonObject data) {
                        // Any non-null response marks the attachment agreed and redraws it,
                        // whether or not the code is 200. A non-200 code only adds a long toast
                        // with the server message.
                        if (data != null) {
                            int code = data.readInt("code");
                            if (code != 200) {
                                SingleToast.showLong(data.readString("message"));
                            }

                            attachment.isAgree = true;
                            // Either view may be null here if it was never bound or if release ran
                            // before the response arrived. layoutPos picks the row to redraw.
                            if (chatView != null) {
                                chatView.updateCurrentFragment(attachment.layoutPos);
                            }
                            if (fullChatView != null) {
                                fullChatView.updateCurrentFragment(attachment.layoutPos);
                            }
                        }
                        // Also cleared when data is null, so later taps can send a new request.
                        applying = false;
                    }
                });
            }
        }

        @Override
        public void onEmptyAreaClick() {
            activity.fetchLuckyWheel();
        }

        @Override
        public void onUserClick(long uid) {
            openUserCard(uid);
        }
    };

    /**
     * The anonymous listener above reads these fields when it is called, not when it is created,
     * so they always hold the current bindings.
     */
    private RoomPublicChatView fullChatView;
    private RoomPublicChatView chatView;

    public RoomPublicChatController(LiveRoomActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears both click listeners so the views stop calling into this controller and the activity.
     * Any pending approval callback then finds null views and skips the redraw.
     */
    public void release() {
        if (chatView != null) {
            chatView.setOnMsgContentClickListener(null);
            chatView.setOnPublicChatZoomClickListener(null);
            chatView = null;
        }
        if (fullChatView != null) {
            fullChatView.setOnMsgContentClickListener(null);
            fullChatView.setOnPublicChatZoomClickListener(null);
            fullChatView = null;
        }
    }

    /**
     * Binding again replaces the reference without detaching listeners from the previously bound
     * view.
     */
    public void bindFullChatView(RoomPublicChatView view) {
        fullChatView = view;
        fullChatView.setOnMsgContentClickListener(chatListener);
        fullChatView.setOnPublicChatZoomClickListener(activity::setRoomFragmentVisible);
    }

    /**
     * Room events are accepted but produce no effect.
     */
    public void onRoomEvent(RoomEvent roomEvent) {
    }

    /**
     * Same wiring as bindFullChatView, but for the normal chat view.
     */
    public void bindChatView(RoomPublicChatView view) {
        view.setOnMsgContentClickListener(chatListener);
        chatView = view;
        chatView.setOnPublicChatZoomClickListener(activity::setRoomFragmentVisible);
    }

    public void openUserCard(long uid) {
        activity.showUserInfoById(uid);
    }
}
