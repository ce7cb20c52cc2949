/*
 * Runs the network side of the mic seats in a live room and holds the state that MicroItemListener
 * reads through package-private getters. It builds its own models, dialog and click listener.
 * bindMicroView installs the listener on a view, and release detaches it and frees the dialog.
 * Asynchronous results for the mic queue and relations reach the view only while one is bound,
 * because each callback checks microView for null first.
 */
package com.minolin.live.room.module.roomMicroModule.controller;

import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.bean.RoomCharmInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.pk.bean.PKInviteInfo;
import com.minolin.core.pk.model.PKModel;
import com.minolin.core.room.model.RoomBaseModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.avroom.other.MicActionListener;
import com.minolin.live.room.avroom.widget.dialog.RoomMicApplyDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomPKInviteDialog;
import com.minolin.live.room.model.RoomMicModel;
import com.minolin.live.room.module.roomMicroModule.view.RoomMicroView;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;

import callback.ResultCallback;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import roommicro.RoomMicroCallback;

public class RoomMicroController{
    private RoomMicModel roomMicModel;
    private RoomBaseModel baseModel;
    private CommonDialog dialogManager;

    private LiveRoomActivity activity;
    private RoomMicroView microView;
    private RoomMicroCallback callback;
    /**
     * Set while a lock request is in flight and cleared in onFinish. Only lockMicPosition checks
     * it.
     */
    private boolean requestPending;
    /**
     * The time of the last accepted click, in milliseconds. The listener reads and writes it to
     * debounce clicks at 500 ms.
     */
    private long lastClickTime;
    /**
     * Created once in the constructor and installed on each view passed to bindMicroView.
     */
    private MicActionListener micClickListener;

    public RoomMicroController(LiveRoomActivity activity) {
        roomMicModel = new RoomMicModel();
        baseModel = new RoomBaseModel();
        micClickListener = new MicroItemListener(this);
        requestPending = false;
        lastClickTime = 0;
        this.activity = activity;
        dialogManager = new CommonDialog(activity);
    }

    CommonDialog getDialogManager() {
        return dialogManager;
    }

    long getLastClickTime() {
        return lastClickTime;
    }

    void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    LiveRoomActivity getActivity() {
        return activity;
    }

    private void refreshMicQueue() {
        loadWholeMicQueue();
    }

    /**
     * Fetches the whole mic queue for the current room id as a string. On success it ignores the
     * returned array and only calls onMicChanged(-2) on the bound view. Errors are dropped.
     */
    private void loadWholeMicQueue() {
        NIMNetEaseManager.get().queryWholeMicQueue(AvRoomDataManager.get().getCurRoomId() + "", false)
            .subscribe(new SingleObserver<SparseArray<RoomQueueInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(SparseArray<RoomQueueInfo> queueInfoSparseArray) {
                if (microView != null) {
                    microView.onMicChanged(-2);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Loads the mic relation list. When the response code is 200, the data string is parsed by
     * Gson into a String-to-String map and passed to the view together with
     * BasicConfig.serverCurTime.
     */
    public void loadMicRelationList() {
        baseModel.getMicRelationList(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response != null && response.readInt("code") == 200) {
                    Type type = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    HashMap<String, String> map = GsonFactory.getSingletonGson()
                        .fromJson(response.readString("data"), type);
                    if (microView != null) {
                        microView.updateRelations(map, BasicConfig.serverCurTime);
                    }
                }
            }
        });
    }

    /**
     * A non-null result with data is added to AvRoomDataManager's charm info. Errors are only
     * printed.
     */
    public void loadGiftValueList() {
        baseModel.getGiftValueList(new RxNetClient.ResponseCallback<ServiceResult<List<RoomCharmInfo>>>() {

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<List<RoomCharmInfo>> result) {
                if (result != null && result.getData() != null) {
                    AvRoomDataManager.get().addMicRoomCharmInfo(result.getData());
                }
            }
        });
    }

    /**
     * Allows one lock request at a time. A second call while the first is pending returns
     * immediately without queuing, and onFinish re-enables calls whether the request succeeds or
     * fails.
     */
    public void lockMicPosition(int position, boolean isLock) {
        if (requestPending) return;
        requestPending = true;
        roomMicModel.lockMicPosition(position, isLock, new RequestCallback2<SafeJsonObject>() {
            @Override
            public void onFinish() {
                requestPending = false;
            }

            @Override
            public void onSuccess(String s, SafeJsonObject safeJsonObject) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * Hands position and flag to roomMicModel.toggleMicLock. There is no pending guard and no
     * result callback.
     */
    public void muteMicPosition(int position, boolean isMute) {
        roomMicModel.toggleMicLock(position, isMute);
    }

    public void requestMicUp(int from, long person, long host, boolean inviteUpMic) {
        roomMicModel.upMic(from, inviteUpMic, person, host, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(int code, String error) {
                // For code 201433, if the owner is on a mic the error is only toasted; otherwise
                // the mic apply dialog opens.
                if (code == 201433) {
                    if (AvRoomDataManager.get().isOwnerOnMic()) {
                        SingleToast.showLong("" + error);
                        return;
                    }
                    RoomMicApplyDialog.Launcher.show(activity);
                } else {
                    // "" + error turns a null message into the text "null". Any other failure also
                    // reloads the whole mic queue.
                    SingleToast.showLong("" + error);
                    refreshMicQueue();
                }
            }
        });
    }

    /**
     * Unbinds the listener and drops the view and callback, so later network results skip their
     * view updates. After this the dialog manager is released.
     */
    public void release() {
        if (microView != null) {
            microView.setOnMicroItemClickListener((MicActionListener) null);
            microView = null;
        }
        callback = null;
        dialogManager.release();
    }

    /**
     * Does nothing unless the owner uid is positive. It loads PK info for the room, and owners or
     * senior admins also fetch invite info.
     */
    public void showPkInvite() {
        if (AvRoomDataManager.get().getRoomOwnerUid()>0){
            PKModel.getInstance().getPkInfoByRoomUid(AvRoomDataManager.get().getRoomOwnerUid(), false);
            if (AvRoomDataManager.get().isRoomOwnerOrSeniorAdmin()){
                PKModel.getInstance().getInviteInfo(new RequestCallback2<PKInviteInfo>() {
                    @Override
                    public void onSuccess(String message, PKInviteInfo result) {
                        // The invite dialog shows only for a send_invite whose inviting room uid
                        // differs from the owner uid and whose end time, minus serverCurTime and
                        // divided by 1000, is still positive.
                        if (result != null && Objects.equals(result.getOptType(),"send_invite") && AvRoomDataManager.get().getRoomOwnerUid()!=result.getInviteRoomUid() &&
                                (result.getEndTime()-BasicConfig.serverCurTime)/1000>0){
                            RoomPKInviteDialog.Companion.show(activity,result);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
            }
        }
    }

    public void setCallback(RoomMicroCallback callback) {
        this.callback = callback;
    }

    /**
     * Must be called before seat clicks reach MicroItemListener.
     */
    public void bindMicroView(RoomMicroView view) {
        this.microView = view;
        view.setOnMicroItemClickListener(micClickListener);
    }

    public void showUserInfo(long l) {
        activity.showUserInfoById(l);
    }
}
