/*
 * Handles the actions behind a live room's top bar: the room options dialog (report, quit,
 * minimize), sharing, following and unfollowing the room, and opening the music player. It is
 * built with the activity, and then the view and the follow API are supplied through setters.
 * Follow and unfollow do nothing until the follow API is set, and view updates are skipped while
 * no view is attached. A follow result is written both to the member flag cached in
 * AvRoomDataManager's room info and to the view. release drops both references, so network
 * callbacks that arrive later only update the cached flag.
 */
package com.minolin.live.room.module.roomTopModule.controller;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.avroom.other.LiveRoomEnterHandle;
import com.minolin.live.room.avroom.other.RoomMenuItems;
import com.minolin.live.room.module.roomTopModule.view.RoomTopView;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import attention.RoomAttentionApi;

import actionsheet.ActionSheetItem;

public class RoomTopController {
    private RoomTopView roomTopView;
    private LiveRoomActivity activity;
    private RoomAttentionApi followPresenter;
    /**
     * One CommonDialog, created in the constructor, is reused for the options layout and then for
     * the report action sheet, so it is never null here.
     */
    private CommonDialog dialog;

    public RoomTopController(LiveRoomActivity activity) {
        this.activity = activity;
        dialog = new CommonDialog(activity);
    }

    private void dismissDialog(View view) {
        dialog.dismiss();
    }

    /**
     * Each reportReasonN method reports the room owner, whose uid is read when the item is tapped,
     * with the same second argument and a reason index from 1 to 5 matching its menu position.
     */
    private void reportReason1() {
        RoomMenuItems.reportUser(activity, 2, 1, AvRoomDataManager.get().getRoomOwnerUid());
    }

    private void reportReason2() {
        RoomMenuItems.reportUser(activity, 2, 2, AvRoomDataManager.get().getRoomOwnerUid());
    }

    private void reportReason3() {
        RoomMenuItems.reportUser(activity, 2, 3, AvRoomDataManager.get().getRoomOwnerUid());
    }

    private void reportReason4() {
        RoomMenuItems.reportUser(activity, 2, 4, AvRoomDataManager.get().getRoomOwnerUid());
    }

    private void reportReason5() {
        RoomMenuItems.reportUser(activity, 2, 5, AvRoomDataManager.get().getRoomOwnerUid());
    }

    /**
     * The options dialog is dismissed first, and the same dialog instance then shows the five
     * reasons in index order, followed by a cancel entry.
     */
    private void showReportMenu(View view) {
        dialog.dismiss();
        List<ActionSheetItem> items = new ArrayList<>();
        ActionSheetItem item1 = new ActionSheetItem(activity.getString(R.string.report_reason1), () -> reportReason1());
        ActionSheetItem item2 = new ActionSheetItem(activity.getString(R.string.report_reason2), () -> reportReason2());
        ActionSheetItem item3 = new ActionSheetItem(activity.getString(R.string.report_reason3), () -> reportReason3());
        ActionSheetItem item4 = new ActionSheetItem(activity.getString(R.string.report_reason4), () -> reportReason4());
        ActionSheetItem item5 = new ActionSheetItem(activity.getString(R.string.report_reason5), () -> reportReason5());
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        dialog.showItems(items, activity.getString(R.string.cancel), 0);
    }

    /**
     * The room is exited through LiveRoomEnterHandle before the room event is posted, and the
     * activity is closed last.
     */
    private void quitRoom(View view) {
        dialog.dismiss();
        LiveRoomEnterHandle.getInstance().exitRoom();
        // 房间内UI，响应退出房间事件
        RoomEvent roomEvent = new RoomEvent();
        EventBus.getDefault().post(roomEvent.setEvent(18));
        activity.finish();
    }

    private void minimizeRoom(View view) {
        dialog.dismiss();
        // The minimize flag is set before event 19 is posted, so it already reads true when the
        // event goes out.
        AvRoomDataManager.get().setMinimize(true);
        RoomEvent roomEvent = new RoomEvent();
        EventBus.getDefault().post(roomEvent.setEvent(19));
        activity.finish();
    }

    /**
     * Sets the options layout and then looks up its views in the dialog's window. If the window or
     * the container is missing, the dialog is dismissed and no listeners are wired.
     */
    public void showRoomOptions() {
        dialog.setLayoutRes(R.layout.dialog_room_option);
        final Window window = dialog.getDialog().getWindow();
        if (window == null) {
            dialog.dismiss();
            return;
        }
        View bottomView = window.findViewById(R.id.ll_room_option);
        if (bottomView == null) {
            dialog.dismiss();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Both sizes MATCH_PARENT, so the dialog covers the screen and a tap on its background reaches
        // the container's dismiss listener.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // 点击空白处 关闭
        bottomView.setOnClickListener(this::dismissDialog);
        // The spacer and the report button use opposite visibility: the owner sees the spacer, and
        // everyone else sees the report button.
        window.findViewById(R.id.space).setVisibility(AvRoomDataManager.get().isRoomOwner() ?
                View.VISIBLE : View.GONE);
        View btnReport = window.findViewById(R.id.btn_report);
        btnReport.setVisibility(AvRoomDataManager.get().isRoomOwner() ? View.GONE : View.VISIBLE);
        btnReport.setOnClickListener(this::showReportMenu);
        window.findViewById(R.id.btn_quit).setOnClickListener(this::quitRoom);
        window.findViewById(R.id.btn_minimize).setOnClickListener(this::minimizeRoom);
    }

    public void shareRoom() {
        activity.showShareDialog();
    }

    /**
     * Acts only for non-owners, and only once both the follow API and the view are set and room
     * info with member data exists. It copies the cached attention flag into the view and changes
     * nothing otherwise.
     */
    public void refreshFollowState() {
        if (!AvRoomDataManager.get().isRoomOwner()) {
            if (followPresenter != null && roomTopView != null
                    && AvRoomDataManager.get().getRoomInfo() != null
                    && AvRoomDataManager.get().getRoomInfo().getMember() != null) {
                roomTopView.setFollowState(AvRoomDataManager.get().getRoomInfo()
                        .getMember().isAttentionRoomFlag());
            }
        }
    }

    /**
     * Returns with no request when the follow API is unset or the current room id is 0. Otherwise
     * it sends the current user's uid from the auth core along with the room id.
     */
    public void unfollowRoom() {
        if (followPresenter == null) {
            return;
        }
        if (AvRoomDataManager.get().getCurRoomId() == 0) {
            return;
        }
        followPresenter.unfollow(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid(), AvRoomDataManager.get().getCurRoomId(),
                new RequestCallback2<SafeJsonObject>() {
                    @Override
                    public void onSuccess(String msg, SafeJsonObject data) {
                        // The cached flag is cleared even when no view is attached, so a later
                        // refreshFollowState shows the unfollowed state.
                        if (AvRoomDataManager.get().getRoomInfo() != null
                                && AvRoomDataManager.get().getRoomInfo().getMember() != null) {
                            AvRoomDataManager.get().getRoomInfo()
                                    .getMember().setAttentionRoomFlag(false);
                        }
                        if (roomTopView != null) {
                            roomTopView.setFollowState(false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failures show the code and message joined by a comma; code 7 with
                        // message "x" shows "7,x".
                        SingleToast.showLong(code + "," + msg);
                    }
                });
    }

    /**
     * Nulls the view and follow API, so later follow and unfollow calls return at once and pending
     * callbacks skip the view. The dialog is kept and only dismissed.
     */
    public void release() {
        roomTopView = null;
        followPresenter = null;
        dialog.dismiss();
    }

    /**
     * show controls only the view update; the cached attention flag is set to true on success
     * either way.
     */
    public void followRoom(final boolean show) {
        if (followPresenter == null) {
            return;
        }
        if (AvRoomDataManager.get().getCurRoomId() == 0) {
            return;
        }
        followPresenter.follow(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid(), AvRoomDataManager.get().getCurRoomId(),
                new RequestCallback2<Object>() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        if (AvRoomDataManager.get().getRoomInfo() != null
                                && AvRoomDataManager.get().getRoomInfo().getMember() != null) {
                            AvRoomDataManager.get().getRoomInfo()
                                    .getMember().setAttentionRoomFlag(true);
                        }
                        if (show && roomTopView != null) {
                            roomTopView.setFollowState(true);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        SingleToast.showLong(code + "," + msg);
                    }
                });
    }

    /**
     * The follow API must be set before follow, unfollow or refreshFollowState do anything.
     */
    public void setFollowPresenter(RoomAttentionApi followPresenter) {
        this.followPresenter = followPresenter;
    }

    public void setRoomTopView(RoomTopView roomTopView) {
        this.roomTopView = roomTopView;
    }

    /**
     * Delegates entirely to the activity's refreshRoomContent.
     */
    public void openMusicPlayer() {
        activity.refreshRoomContent();
    }
}
