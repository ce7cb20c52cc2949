/*
 * Runs the flow that takes the user into a live room and back out, through one shared instance.
 * enterRoom throttles calls and checks IM login, then either reopens the current room's screen or
 * calls joinRoom. joinRoom shows a cancelable loading dialog, enters the chat room through an Rx
 * chain, rebuilds mic slots from the room extension and queue, joins the RTC channel and starts
 * LiveRoomActivity. The fields context, loadingDialog, enterDisposable and isRoomReady hold the
 * state of one attempt at a time, and release resets them when an attempt ends, fails or is
 * cancelled. Failures from the chain or from fetchRoomInfo go to onEnterRoomFail, which maps error
 * codes to toasts, room exit, or the password or login screens.
 */
package com.minolin.live.room.avroom.other;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hjq.gson.factory.GsonFactory;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.util.Entry;
import com.minolin.core.auth.AccountInfo;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomMicInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.im.login.IIMLoginCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.manager.SocketioManager;
import com.minolin.core.room.IRoomCore;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.model.RoomBaseModel;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.UserCoreImpl;
import com.minolin.core.user.bean.Medal;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.core.utils.MobileInfoUtils;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.AnalyticsUtil;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.avroom.activity.RoomPwdActivity;
import com.minolin.live.room.model.RoomMicModel;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.login.activity.MainLoginActivity;
import com.minolin.live.utils.PreferenceStore;
import com.minolin.live.utils.StringResUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 聊天室进入、退出管理器.
 */
public class LiveRoomEnterHandle {

    /**
     * Double-checked singleton; volatile keeps other threads from seeing a half-built instance.
     */
    private static volatile LiveRoomEnterHandle instance;

    /**
     * Context of the attempt in progress, taken from contextRef in joinRoom. When it is null,
     * showEnterLoading releases instead of showing a dialog, and openRoomAfterJoin opens nothing.
     */
    private Context context;
    private WeakReference contextRef;
    private RoomMicModel roomModel;

    /**
     * Target room uid and type, set by enterRoomInternal and used to open LiveRoomActivity,
     * including from onEnterRoomFail.
     */
    private long roomUid;
    private int roomType;
    private CommonDialog loadingDialog;
    private Disposable enterDisposable;
    /**
     * False only while a join waits for its chat room result; release, errors and completion set
     * it back to true. A cancelled dialog exits the room only while it is false.
     */
    private boolean isRoomReady;

    private Handler mainHandler;

    /**
     * Time of the last accepted enterRoom call, used for the one-second throttle.
     */
    private long lastEnterTime;

    public LiveRoomEnterHandle() {
        lastEnterTime = 0;
        roomModel = new RoomMicModel();
        isRoomReady = false;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static LiveRoomEnterHandle getInstance() {
        if (instance == null) {
            synchronized (LiveRoomEnterHandle.class) {
                if (instance == null) {
                    instance = new LiveRoomEnterHandle();
                }
            }
        }
        return instance;
    }

    /**
     * Scans running processes for the IM core process by its exact name. False when that process
     * is not listed, which makes enterRoomInternal ask the user to allow auto start instead of
     * retrying login.
     */
    private boolean isNimProcessAlive(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfos) {
            if ("com.minolin.live:core".equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void enterRoom(Context context, RoomInfo roomInfo) {
        getInstance().enterRoomInternal(context, roomInfo);
    }

    /**
     * Gate for every room entry. It throttles, checks for null, checks login, cancels any
     * unfinished attempt and leaves the current room, then either joins or reopens.
     */
    private void enterRoomInternal(Context context, RoomInfo roomInfo) {
        long now = System.currentTimeMillis();
        long diff = now - lastEnterTime;
        // Calls less than 1000 ms after the last accepted one are dropped: last at 10 000 and now
        // 10 600 gives diff 600, so it returns. The time is stored before the null check, so a
        // null roomInfo still starts a new window.
        if (diff < 1 * 1000) {
            return;
        }
        lastEnterTime = now;

        if (roomInfo == null) {
            return;
        }

        // Without IM login the room is not entered here; login is started, and the caller must
        // call enterRoom again to continue.
        if (!CoreDispatcher.getCore(IIMLoginCore.class).isImLogin()) {
            LogUtil2.info("LiveRoomHandle", "im not login, waiting for reconnect");
            if (context != null && !isNimProcessAlive(context)) {
                LogUtil2.info("LiveRoomHandle", "nim process is not alive");
                showDoubleConfirmDialog(context);
                return;
            }
            // Shows loading on the context kept from the last joinRoom. When none is held,
            // prepareEnter releases instead.
            prepareEnter();
            // Login uses the stored account's uid and NetEase token; with no account the user is
            // logged out.
            AccountInfo info = CoreDispatcher.getCore(IAuthCore.class).getCurrentAccount();
            if (info != null) {
                CoreDispatcher.getCore(IIMLoginCore.class)
                        .login(String.valueOf(info.getUid()), info.getNetEaseToken());
            } else {
                CoreDispatcher.getCore(IAuthCore.class).logout();
            }
            return;
        }

        // An attempt still waiting for its result is torn down first, so its disposable and dialog
        // do not outlive the new request.
        if (!isRoomReady) {
            release();
        }
        // Leaves the room held in AvRoomDataManager before deciding whether the new room needs a
        // fresh join.
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            roomModel.exitRoom(null);
        }

        roomUid = roomInfo.getUid();
        roomType = roomInfo.getType();
        // A new or different room takes the full join. The same room only reopens its screen, with
        // mode 6 for reviewers and 1 otherwise, the same modes openRoomAfterJoin uses.
        if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomInfo.getUid(), roomInfo.getType())) {
            joinRoom(context, roomInfo);
        } else {
            int roomVipModel = UserCoreImpl.isReviewer ? 6 : 1;
            LiveRoomActivity.startRoomActivity(context, roomUid, roomType, roomVipModel);
        }
    }

    private void showDoubleConfirmDialog(final Context context) {
        // Built through newLoadingDialog, so it becomes the loadingDialog that the next
        // dismissLoading closes.
        CommonDialog dialog = newLoadingDialog(context);
        dialog.showConfirm(
                BasicConfig.INSTANCE.getAppContext().getString(R.string.tips),
                "im process is not alive, please goto setting page then find YOOY auto launch and open it",
                BasicConfig.INSTANCE.getAppContext().getString(R.string.confirm),
                BasicConfig.INSTANCE.getAppContext().getString(R.string.cancel),
                new CommonDialog.DialogListener() {

                    @Override
                    public void onConfirm() {
                        // Sends the user to the system auto start settings; cancelling does
                        // nothing and the room stays unentered.
                        MobileInfoUtils.Companion.toAutoStartup(context);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void prepareEnter() {
        showEnterLoading();
    }

    /**
     * Joins the RTC channel as the current uid for the room stored in AvRoomDataManager. Returns
     * false when no room is stored or joinChannel returns false, and openRoomAfterJoin reports
     * that as an entry failure.
     */
    private boolean joinRtcChannel(String roomAgoraId) {
        LogUtil2.info("room_log ---> IM", "enterRoom ---> joinRtcEngineChannel");
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null) {
            return RtcEngineManager.get().joinChannel(
                    CoreDispatcher.getCore(IAuthCore.class).getCurrentUid(),
                    roomAgoraId,
                    roomInfo);
        }
        return false;
    }

    private void cancelPendingCallbacks() {
        // Passing null removes every callback and message queued on mainHandler, not just one.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private CommonDialog newLoadingDialog(Context context) {
        // Each call replaces the tracked dialog, so dismissLoading closes only the newest one.
        loadingDialog = new CommonDialog(context);
        return loadingDialog;
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Starts a full join for roomInfo; the context must be able to show a dialog and start
     * activities.
     */
    public void joinRoom(Context context, RoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        // The context is held both weakly and as a strong field until release clears both.
        contextRef = new WeakReference<>(context);
        this.context = (Context) contextRef.get();

        // Clears messages left from the previous room and stores this room before anything reads
        // AvRoomDataManager.getRoomInfo, which joinRtcChannel and openRoomAfterJoin depend on.
        NIMNetEaseManager.get().messages.clear();
        AvRoomDataManager.get().setRoomInfo(roomInfo);
        // Set before the dialog appears so a cancel during the wait exits the room.
        isRoomReady = false;
        prepareEnter();

        String roomAgoraId = roomInfo.getAgora();
        // Reviewers skip the chat room and queue steps and go straight to the RTC join.
        if (UserCoreImpl.isReviewer) {
            isRoomReady = true;
            cancelPendingCallbacks();
            openRoomAfterJoin(roomAgoraId);
        } else {
            // The chain enters the chat room on a computation thread, parses the extension,
            // fetches the mic queue, and delivers the queue or any error on the main thread. The
            // disposable lets release stop it when the attempt is abandoned.
            enterDisposable = createEnterObservable(roomInfo.getRoomId(), 3)
                    .flatMap(data -> parseRoomExtension(data))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(queueList -> onQueueFetched(roomInfo, roomAgoraId, queueList),
                            throwable -> onEnterRoomError(throwable));
        }
    }

    /**
     * Rebuilds mic slots in AvRoomDataManager from the enter result, then returns the live queue
     * fetch. A missing result or room info ends the chain with error -1101.
     */
    private ObservableSource<List<Entry<String, String>>> parseRoomExtension(EnterChatRoomResultData data) {
        if (data != null && data.getRoomInfo() != null) {
            Map extension = data.getRoomInfo().getExtension();
            try {
                // Slots are cleared first so positions from an earlier room do not remain.
                AvRoomDataManager.get().resetMicMembers();
                RoomQueueInfo roomQueueInfo;
                // Two layouts are read: a queueMap of maps with position, posState, micState and
                // micHideFlag, or a micQueue JSON string whose values are RoomMicInfo JSON. Each
                // key is parsed as the slot index, so key "3" fills slot 3, with no member yet.
                if (extension.containsKey("queueMap")) {
                    HashMap<String, HashMap<String, Object>> mapHashMap =
                            (HashMap<String, HashMap<String, Object>>) extension.get("queueMap");
                    if (mapHashMap != null) {
                        for (Map.Entry<String, HashMap<String, Object>> entry : mapHashMap.entrySet()) {
                            RoomMicInfo roomMicInfo = new RoomMicInfo();
                            roomMicInfo.setPosition((int) entry.getValue().get("position"));
                            roomMicInfo.setPosState((int) entry.getValue().get("posState"));
                            roomMicInfo.setMicState((int) entry.getValue().get("micState"));
                            roomMicInfo.setMicHideFlag((boolean) entry.getValue().get("micHideFlag"));
                            roomQueueInfo = new RoomQueueInfo(roomMicInfo, null, 2, "");
                            AvRoomDataManager.get().mMicQueueMemberMap.put(
                                    Integer.parseInt(entry.getKey()), roomQueueInfo);
                        }
                    }
                } else {
                    String mQueueMapStr = String.valueOf(extension.get("micQueue"));
                    JSONObject queueJson = new JSONObject(mQueueMapStr);
                    Iterator iterator = queueJson.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        RoomMicInfo roomMicInfo = GsonFactory.getSingletonGson().fromJson(queueJson.optString(key), RoomMicInfo.class);
                        roomQueueInfo = new RoomQueueInfo(roomMicInfo, null, 2, "");
                        AvRoomDataManager.get().mMicQueueMemberMap.put(Integer.parseInt(key), roomQueueInfo);
                    }
                }

                // Copies display and PK settings from the extension's room info onto the stored
                // room, but only when that themeId is non-zero.
                RoomInfo info = GsonFactory.getSingletonGson().fromJson(String.valueOf(extension.get("roomInfo")), RoomInfo.class);
                if (info != null && info.getThemeId() != 0) {
                    RoomInfo myRoomInfo = AvRoomDataManager.get().getRoomInfo();
                    if (myRoomInfo != null) {
                        myRoomInfo.setThemeId(info.getThemeId());
                        myRoomInfo.setMicNum(info.getMicNum());
                        myRoomInfo.setDefBackpic(info.getDefBackpic());
                        myRoomInfo.setBgAnimationUrl(info.getBgAnimationUrl());
                        myRoomInfo.setBackPic(info.getBackPic());
                        myRoomInfo.setBackPicUrl(info.getBackPicUrl());
                        myRoomInfo.setPkStatus(info.getPkStatus());
                        myRoomInfo.setPkTeamSize(info.getPkTeamSize());
                        myRoomInfo.setPublicChatSwitch(info.getPublicChatSwitch());
                    }
                }
            } catch (Exception e) {
                // Any parse or cast failure is only printed. Slots filled so far stay, and the
                // queue fetch still runs.
                e.printStackTrace();
            }
            return fetchQueueObservable(data.getRoomId());
        }
        return Observable.error(new Throwable("-1101"));
    }

    /**
     * Wraps the SDK queue fetch as a one-shot Observable. Success emits the list and completes;
     * failure codes become error messages, as in EnterRoomCallback.
     */
    public Observable<List<Entry<String, String>>> fetchQueueObservable(String roomId) {
        return Observable.create(new ObservableOnSubscribe<List<Entry<String, String>>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Entry<String, String>>> emitter) {
                NIMChatRoomSDK.getChatRoomService().fetchQueue(roomId).setCallback(new RequestCallback<List<Entry<String, String>>>() {
                    @Override
                    public void onSuccess(List<Entry<String, String>> list) {
                        emitter.onNext(list);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailed(int i) {
                        emitter.onError(new Throwable(String.valueOf(i)));
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        emitter.onError(throwable);
                    }
                });
            }
        }).subscribeOn(Schedulers.computation()).unsubscribeOn(Schedulers.computation());
    }

    /**
     * Runs on the main thread after a successful chat room entry and queue fetch. It marks the
     * attempt done, so a late dialog cancel no longer exits.
     */
    private void onQueueFetched(RoomInfo roomInfo, String roomAgoraId,
                                List<Entry<String, String>> validQueues) {
        isRoomReady = true;
        cancelPendingCallbacks();
        IMChatRoomMember member = roomInfo.getMember();
        if (member != null) {
            if (AvRoomDataManager.get().isOwner(member.getAccount())) {
                AvRoomDataManager.get().setMOwnerMember(member);
            }
        }
        if (roomInfo.getOwner() != null) {
            AvRoomDataManager.get().ownerVipInfo = roomInfo.getOwner().getVipInfo();
        }
        // Each queue entry has a slot index as key and member JSON as value, and it fills that
        // member into an existing slot. Entries for slots that parseRoomExtension did not build
        // are skipped.
        for (int i = 0; i < validQueues.size(); i++) {
            Entry<String, String> entry = validQueues.get(i);
            RoomQueueInfo micInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(Integer.parseInt(entry.key));
            if (micInfo != null) {
                IMChatRoomMember member2 = GsonFactory.getSingletonGson().fromJson(entry.value, IMChatRoomMember.class);
                // The account is set from the uid so that account lookups match this member.
                member2.setAccount(member2.getUid() + "");
                micInfo.mChatRoomMember = member2;
                // For the current user's own slot, the stored voice change flag is restored; when
                // it is set, the saved audio preset is applied again, with the stored default if
                // none was saved.
                if (member2.getUid() == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
                    RoomBaseModel.isChangeVoice = member2.isChangeVoice();
                    if (RoomBaseModel.isChangeVoice) {
                        //改回麦上音效
                        RtcEngineManager.get().setAudioEffectPreset(
                                PreferenceStore.getInt("voice_effect", 33686016));
                    }
                }
            }
        }

        // Opening and the RTC join happen only after the slots are filled, so the room screen
        // starts with mic state in place.
        openRoomAfterJoin(roomAgoraId);
    }

    /**
     * subscribeOn runs enterChatRoom on a computation thread; observeOn moves the result to the
     * main thread, so parseRoomExtension runs there.
     */
    private Observable<EnterChatRoomResultData> createEnterObservable(long roomUid, int roomType) {
        return Observable.create((ObservableEmitter<EnterChatRoomResultData> emitter) ->
                enterChatRoom(roomUid, roomType, emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation());
    }

    /**
     * Builds the member profile sent with the enter request and starts the request; the SDK
     * callback completes or fails the emitter.
     */
    private void enterChatRoom(long roomUid, int roomType, ObservableEmitter emitter) {
        UserInfo userInfo = CoreDispatcher.getCore(IUserCore.class)
                .getInfoCache(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
        // Falls back to the cached login user. With neither, it fails with 100101, which
        // onEnterRoomFail handles by exiting the room.
        if (userInfo == null) {
            userInfo = CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (userInfo == null) {
                emitter.onError(new Throwable(String.valueOf(100101)));
                return;
            }
        }

        IMChatRoomMember roomMember = new IMChatRoomMember();
        roomMember.setUid(userInfo.getUid());
        roomMember.setNick(userInfo.getNick());
        roomMember.setAvatar(userInfo.getAvatar());
        roomMember.setCarUrl(userInfo.getCarUrl());
        roomMember.setCarMp4Url(userInfo.getCarMp4Url());
        roomMember.setHeadWearUrl(userInfo.getHeadwearVggUrl());
        roomMember.setRegionInfoVO(userInfo.getRegionInfoVO());
        if (userInfo.getRegionInfoVO() != null) roomMember.setCountryIcon(userInfo.getRegionInfoVO().getImgFileUrl());
        List<Medal> medalList = new ArrayList<>();
        // The medal list is copied into a new list before it goes into the member.
        medalList.addAll(userInfo.getMedalList());
        roomMember.setMedalList(medalList);
        roomMember.setVipInfo(userInfo.getVipInfo());
        roomMember.setDisplayUid(userInfo.getErbanNo());
        roomMember.setAppNoStr(userInfo.getAppNoStr());
        roomMember.setGender(userInfo.getGender());
        roomMember.setExperLevel(userInfo.getExperLevel());
        roomMember.setExperLevelUrl(userInfo.getExperLevelPic());
        roomMember.setCharmLevel(userInfo.getCharmLevel());
        roomMember.setCharmLevelUrl(userInfo.getCharmLevelPic());
        roomMember.setChatBubbleUrl(userInfo.getChatBubbleUrl());
        roomMember.setSoundWaveUrl(userInfo.getSoundWaveUrl());
        roomMember.setHideLevelSwitch(userInfo.getHideLevelSwitch());
        roomMember.setCharmLevelHidePic(userInfo.getCharmLevelHidePic());
        roomMember.setExperLevelHidePic(userInfo.getExperLevelHidePic());
        roomMember.setSvipLevel(userInfo.getSvipLevel());

        EnterChatRoomData data = new EnterChatRoomData(String.valueOf(roomUid));
        Map<String, Object> map = new HashMap<>();
        // The member passes through JSON into a string-keyed map so it can sit in the extension
        // map. The same map is sent as both extension and notify extension, under key member.
        Type type = new MemberMapTypeToken(this).getType();
        String memberJson = GsonFactory.getSingletonGson().toJson(roomMember);
        Map<String, Object> memberMap = GsonFactory.getSingletonGson().fromJson(memberJson, type);
        map.put("member", memberMap);
        data.setRoomId(roomUid + "");
        data.setNick(roomMember.getNick());
        data.setAvatar(roomMember.getAvatar());
        data.setExtension(map);
        data.setNotifyExtension(map);

        // The analytics event is logged right after the request is issued, before its result.
        NIMChatRoomSDK.getChatRoomService().enterChatRoomEx(data, roomType).setCallback(new EnterRoomCallback(this, emitter));

        Bundle bd = new Bundle();
        bd.putString("roomId", roomUid + "");
        AnalyticsUtil.logEvent("enterChatRoom", bd);
    }

    /**
     * Any error in the join chain lands here with code 0, so only the string checks in
     * onEnterRoomFail and its default toast apply. For example, -1101 matches none of the checks
     * and is shown as a toast.
     */
    private void onEnterRoomError(Throwable throwable) {
        isRoomReady = true;
        cancelPendingCallbacks();
        onEnterRoomFail(context, 0, throwable.getMessage());
        dismissLoading();
    }

    /**
     * Cancelling the loading dialog exits only while the join is still waiting; after completion
     * or failure the flag is true and nothing happens.
     */
    private void onEnterCancelled(DialogInterface dialogInterface) {
        if (!isRoomReady) {
            exitRoom();
        }
    }

    private void showEnterLoading() {
        // Without a context no dialog can be shown, so the attempt state is reset instead.
        if (context == null) {
            release();
            return;
        }
        // Any earlier dialog is closed before a new one replaces it.
        dismissLoading();
        CommonDialog dialog = newLoadingDialog(context);
        if (!dialog.isShowing()) {
            dialog.showProgressDialog(context, context.getString(R.string.entering_the_room),
                    true, false, d -> onEnterCancelled(d));
        }
    }

    /**
     * Resets attempt state: it marks the attempt done, stops the join chain, drops the context,
     * closes the dialog and clears the main handler. It leaves the room in AvRoomDataManager in
     * place; exitRoom does both.
     */
    public void release() {
        isRoomReady = true;
        if (enterDisposable != null) {
            enterDisposable.dispose();
            enterDisposable = null;
        }
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
            context = null;
        }
        dismissLoading();
        loadingDialog = null;
        cancelPendingCallbacks();
    }

    public void reportRoom(int type, long roomUid, int reason) {
        roomModel.reportUser(type, roomUid, reason, new RequestCallback2<Object>() {

            @Override
            public void onSuccess(String message, Object o) {
                showToast(StringResUtil.getRawString(R.string.report_success));
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Maps a failure to user feedback; with no context it only logs and reports. The error string
     * is checked first: network codes show a toast, while 13003 and 100101 exit the room and post
     * event 20 to both the chat room observable and EventBus. The numeric code chooses the action
     * only when no string check matches.
     */
    private void onEnterRoomFail(Context context, int code, String error) {
        LogUtil2.info("room_log ---> IM", "onEnterRoomFail ---> enterRoom fail code=" + code + " error=" + error);
        dismissLoading();

        Bundle bd = new Bundle();
        bd.putString("errorMsg", "code=" + code + ", msg=" + error);
        AnalyticsUtil.logEvent("enterRoomFail", bd);

        if (context != null) {
            if (String.valueOf(1000).equals(error)
                    || String.valueOf(414).equals(error)
                    || String.valueOf(500).equals(error)
                    || String.valueOf(511).equals(error)
                    || String.valueOf(514).equals(error)) {
                LogUtil2.error("room_log ---> IM", "onEnterRoomFail IM_NETWORK_ERROR error=" + error);
                showToast(error);
            } else if (String.valueOf(13003).equals(error)) {
                showToast(context.getString(R.string.add_blacklist_toast3));
                if (AvRoomDataManager.get().getRoomInfo() != null) {
                    exitRoom();
                    NIMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20));
                    EventBus.getDefault().post(new RoomEvent().setEvent(20));
                }
            } else if (String.valueOf(100101).equals(error)) {
                LogUtil2.error("dev", "IM_GET_USER_INFO_FAIL");
                if (AvRoomDataManager.get().getRoomInfo() != null) {
                    exitRoom();
                    NIMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20));
                    EventBus.getDefault().post(new RoomEvent().setEvent(20));
                }
            } else {
                // The code matters mostly for server results from fetchRoomInfo. For example, code
                // 100207 opens the password screen for roomUid, while chain errors arrive with
                // code 0 and fall to default.
                switch (code) {
                    case 1000:
                        LogUtil2.error("dev", "onEnterRoomFail IM_NETWORK_ERROR error=" + error);
                        return;
                    case 13003:
                        showToast(context.getString(R.string.add_blacklist_toast3));
                        if (AvRoomDataManager.get().getRoomInfo() != null) {
                            exitRoom();
                            NIMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20));
                            EventBus.getDefault().post(new RoomEvent().setEvent(20));
                        }
                        return;
                    case 1501:
                    case 100203:
                    case 100205:
                        // These codes still open the room screen, with mode 2 or 4 depending on
                        // the code group.
                        LiveRoomActivity.startRoomActivity(context, roomUid, roomType, 2);
                        return;
                    case 2507:
                    case 2512:
                        LiveRoomActivity.startRoomActivity(context, roomUid, roomType, 4);
                        return;
                    case 100207:
                        RoomPwdActivity.start(context, roomUid);
                        return;
                    case 100208:
                        showToast(context.getString(R.string.room_password_toast1));
                        return;
                    // Code 401 logs out and opens the login screen.
                    case 401:
                        CoreDispatcher.getCore(IAuthCore.class).logout();
                        MainLoginActivity.start(context);
                        return;
                    // These codes show the message as a toast and leave the room when one is
                    // stored.
                    case -1102:
                    case -1101:
                    case 100100:
                    case 100101:
                    case 100200:
                    case 100201:
                    case 100202:
                    case 100209:
                        showToast(error);

                        if (AvRoomDataManager.get().getRoomInfo() != null) {
                            exitRoom();
                            NIMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20));
                            EventBus.getDefault().post(new RoomEvent().setEvent(20));
                        }
                        break;
                    // 2511 does nothing.
                    case 2511:
                        break;
                    default:
                        showToast(error);
                }
            }
        }
    }

    private void showToast(String msg) {
        // Uses the app context so toasts still work after the activity context is gone.
        SingleToast.show(BasicConfig.INSTANCE.getAppContext(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * Final step of a join: it configures RTC for the stored room's type, joins its channel, then
     * opens LiveRoomActivity. Non-reviewers also register presence, join the socket room and post
     * the room info event. It always ends in release, so attempt state is reset whether the room
     * opened, failed or had no context.
     */
    private void openRoomAfterJoin(String roomAgoraId) {
        dismissLoading();
        // With no context nothing is opened or reported; the attempt is only released.
        if (context != null) {
            int roomVipModel = 0;
            RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
            if (roomInfo != null) {
                int roomType = roomInfo.getType();
                RtcEngineManager.get().configEngine(roomType);
                if (joinRtcChannel(roomAgoraId)) {
                    if (UserCoreImpl.isReviewer) {
                        roomVipModel = 6;
                        LiveRoomActivity.startRoomActivity(context, roomUid, roomType, roomVipModel);
                    } else {
                        roomVipModel = 1;
                        LiveRoomActivity.startRoomActivity(context, roomUid, roomType, roomVipModel);
                        CoreDispatcher.getCore(IRoomCore.class).inRoom(roomUid);
                        SocketioManager.get().joinRoom(roomUid,0);
                        roomModel.postRoomInfoEvent();
                    }
                } else {
                    onEnterRoomFail(context, 0, "enter room fail");
                }
            } else {
                onEnterRoomFail(context, 0, "enter room fail roomInfo is null");
            }
        }
        release();
    }

    /**
     * Replaces the manager list only on a successful, non-empty result; an empty list or an error
     * leaves the previous list.
     */
    public void loadRoomManagers() {
        roomModel.queryManagers(new RxNetClient.ResponseCallback<ServiceResult<List<IMChatRoomMember>>>() {

            @Override
            public void onResponse(ServiceResult<List<IMChatRoomMember>> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    if (!ListUtils.isEmpty(response.getData())) {
                        AvRoomDataManager.get().mRoomManagerList = response.getData();
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Leaves the room through the model, then resets attempt state.
     */
    public void exitRoom() {
        roomModel.exitRoom(null);
        release();
    }

    /**
     * Loads room info from the server. On success it sets the reviewer flag and owner VIP info,
     * then hands off to LiveRoomActivity.enterRoom. On failure the server code and message go to
     * the callback and to onEnterRoomFail, so the code switch applies. Both paths post a
     * hide-loading event.
     */
    public void fetchRoomInfo(Context context, long roomUid, String from, RequestCallback2 requestCallback) {
        this.roomUid = roomUid;
        CoreDispatcher.getCore(IRoomCore.class).getLiveRoomInfo(roomUid, from, new RxNetClient.ResponseCallback<ServiceResult<RoomInfo>>() {
            @Override
            public void onResponse(ServiceResult<RoomInfo> response) {
                EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_HIDE_LOADING));
                if (response.isSuccess() && response.getData() != null) {
                    if (requestCallback != null) {
                        requestCallback.onSuccess("get roomInfo success", response);
                    }
                    // Set before entering so the enter flow that follows takes the reviewer
                    // branch.
                    UserCoreImpl.isReviewer = response.getData().isCheckUser();
                    if(response.getData().getOwner()!=null)
                        AvRoomDataManager.get().ownerVipInfo = response.getData().getOwner().getVipInfo();
                    LiveRoomActivity.enterRoom(context, response.getData());
                } else {
                    if (requestCallback != null) {
                        requestCallback.onFailure(response.getCode(), response.getMessage());
                    }
                    onEnterRoomFail(context, response.getCode(), response.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                if (requestCallback != null) {
                    requestCallback.onFailure(-1, "get roomInfo fail");
                }
                // Network errors show a long toast and do not go through onEnterRoomFail.
                SingleToast.showLong("get roomInfo fail: " + e.getMessage());
                EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_HIDE_LOADING));
            }
        });
    }

}
