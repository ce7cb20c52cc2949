/*
 * Routes taps from the room bottom bar to the live room activity and to the room, audio and IM
 * managers. bindView installs the single anonymous listener on the view, and clear drops the view
 * and presenter references. The operate action runs an asynchronous reward query guarded by
 * rewardReady, and both callbacks end by re-querying the room role. The mic toggle reads the
 * user's own queue entry, flips the local mute through RtcEngineManager, records the result in
 * AvRoomDataManager and asks the bound view to redraw.
 */
package com.minolin.live.room.module.roomBottomModule.controller;

import com.netease.nimlib.sdk.StatusCode;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.RoomMicInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.BanUtil;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.avroom.activity.RoomChatActivity;
import com.minolin.live.room.avroom.other.RoomBottomListener;
import com.minolin.live.room.module.roomBottomModule.view.RoomBottomView;

import roombottom.RoomBottomPresenter;

public class RoomBottomController {

    private LiveRoomActivity activity;

    private RoomBottomView bottomView;

    /**
     * True while no reward query is outstanding. It is cleared on an operate tap and set again in
     * both callbacks, so repeated taps while a query is pending are dropped.
     */
    private boolean rewardReady = true;

    private RoomBottomPresenter presenter;

    public RoomBottomController(LiveRoomActivity activity) {

        this.activity = activity;
    }

    /**
     * After this the mic toggle returns early because bottomView is null, and the remote-mute
     * toggle still switches audio but skips the icon update.
     */
    public void clear() {
        bottomView = null;
        presenter = null;
    }

    public void setPresenter(RoomBottomPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The same listener instance is attached on every bind, so rebinding to a new view keeps one
     * shared rewardReady state.
     */
    public void bindView(RoomBottomView bottomView) {
        this.bottomView = bottomView;
        this.bottomView.setBottomViewCommonListener(bottomListener);
    }

    /**
     * Each callback matches one bottom-bar control, and the view calls it only while this listener
     * is attached.
     */
    private RoomBottomListener bottomListener = new RoomBottomListener() {

        @Override
        public void onOperateClick() {
            if (!rewardReady) {
                return;
            }
            rewardReady = false;
            // The room uid is sent as a decimal string, so uid 123 becomes "123".
            CoreManager.getCore(IUserCore.class).queryRoomReward(AvRoomDataManager.get().getRoomUid() + "", new RxNetClient.ResponseCallback<ServiceResult>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    rewardReady = true;
                    activity.queryRoleAndShowFunctionMenu();
                }

                @Override
                public void onResponse(ServiceResult homeResult) {
                    rewardReady = true;
                    // Only a successful result whose data is a Boolean changes showRoomReword. A
                    // failure or any other payload type keeps the previous value.
                    if (homeResult != null && homeResult.isSuccess() && homeResult.getData() instanceof Boolean) {
                        AvRoomDataManager.get().showRoomReword = (Boolean) homeResult.getData();
                    }
                    // queryRoleAndShowFunctionMenu runs on both the success and the error path, so the room role
                    // is re-queried however the reward query ends.
                    activity.queryRoleAndShowFunctionMenu();
                }
            });
        }

        @Override
        public void onRoomMsgClick() {
            RoomChatActivity.start(activity);
        }

        @Override
        public void onMusicClick() {
            activity.refreshRoomContent();
        }

        @Override
        public void onOpenMicClick() {
            RoomQueueInfo mine = AvRoomDataManager.get().getRoomQueueMemberInfoMyself();
            if (bottomView == null || mine == null) {
                return;
            }
            RoomMicInfo roomMicInfo = mine.mRoomMicInfo;
            // Toggling needs the user's own mic info, an unmuted mic seat and a non-audience
            // engine role. Otherwise the tap does nothing.
            if (roomMicInfo == null || roomMicInfo.isMicMute() || RtcEngineManager.get().isAudienceRole()) {
                return;
            }
            LogUtil2.log("hsj", "onOpenMicBtnClick isMute=" + RtcEngineManager.get().isMute());
            // Flips the local mute, so a muted mic becomes open and an open mic becomes muted.
            RtcEngineManager.get().setMute(0, !RtcEngineManager.get().isMute());
            RtcEngineManager.get().setRole(0, 1);
            // Reads the mute state back after the change, so true here means the mic is now open.
            AvRoomDataManager.get().mIsNeedOpenMic = !RtcEngineManager.get().isMute();
            bottomView.refreshMicState();
        }

        @Override
        public void onMicLongClick() {
            activity.showVoiceChangeDialog();
        }

        @Override
        public void onRemoteMicClick() {
            // The remote-mute toggle works only while the IM room status is LOGINED.
            if (NIMNetEaseManager.get().nimRoomStatus == StatusCode.LOGINED) {
                if (bottomView != null) {
                    // The icon and the fragment flag come from the value before the toggle.
                    // Example: remote mute false gives the open icon and allowed true, and mute
                    // then becomes true.
                    bottomView.setRemoteMuteOpen(RtcEngineManager.get().isRemoteMute());
                }
                activity.setRoomFragmentAllowed(!RtcEngineManager.get().isRemoteMute());
                RtcEngineManager.get().setRemoteMute(!RtcEngineManager.get().isRemoteMute());
            }
        }

        @Override
        public void onFaceClick() {
            long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
            // Faces need the current user to be on a mic or to own the room. Otherwise a toast is
            // shown and no dialog opens.
            if (!AvRoomDataManager.get().isOnMic(uid) && !AvRoomDataManager.get().isRoomOwner()) {
                SingleToast.showLong(activity.getString(R.string.no_send_emoticons_without_microphone));
                return;
            }
            activity.showDynamicFaceDialog();
        }

        @Override
        public void onGiftClick() {
            activity.checkGiftToSelf(0L);
        }

        @Override
        public void onSendMsgClick() {

            // A banned user's tap is ignored with no feedback.
            if (BanUtil.isBanned()) {
                return;
            }

            activity.refreshRoomFragment();
        }
    };
}
