/*
 * Wraps one Agora RtcEngine in a process-wide singleton that runs voice rooms. It configures an
 * audio-only live-broadcasting engine, joins and leaves channels, and switches between broadcaster
 * and audience based on whether the owner is on a mic. It also handles mute and silence, music
 * mixing, sound effects and cross-channel media relay for PK. SDK callbacks arrive in
 * EngineEventHandler, which either posts room events directly or hands join and volume reports to
 * RtcEngineHandler on the main thread. There, the speaking mic positions are computed, and remote
 * users who are not on a mic get muted. initRtcEngine or configEngine must create the engine
 * first, because most methods do nothing while mRtcEngine is null.
 */
package com.minolin.core.manager;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.blankj.utilcode.util.ThreadUtils;
import com.juxiao.library_utils.storage.StorageType;
import com.juxiao.library_utils.storage.StorageUtil;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.RoomMicInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.pk.bean.AgoraKeys;
import com.minolin.core.pk.bean.PKInfo;
import com.minolin.core.pk.model.PKModel;
import com.minolin.core.player.EventMusicPositionChanged;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.user.UserCoreImpl;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.asynctask.ScheduledTaskExecutor;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import res.AppResources;

import io.agora.rtc2.ClientRoleOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.live.LiveTranscoding;
import io.agora.rtc2.video.ChannelMediaInfo;
import io.agora.rtc2.video.ChannelMediaRelayConfiguration;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Fields inherited from BaseRtcEngine are written here and read back by the handlers: uid,
 * needRecord, isMute, isRemoteMute, isAudienceRole, isLocalVideoMute and the two speak-queue
 * lists.
 */
public class AgoraRtcEngine extends BaseRtcEngine {
    public static final String TAG = "AgoraRtcEngine";
    /**
     * volatile is needed for the double-checked locking in get(), so another thread never sees a
     * partly built instance.
     */
    private volatile static AgoraRtcEngine sEngineManager;
    /**
     * getLogFilePath builds the same file name from its own string literal instead of reading this
     * constant.
     */
    public static final String LOG_FILE_NAME = "agora-rtc.log";

    // 变声
    public static final int VOICE_CHANGER_EFFECT_OLDMAN = 33686016;

    public static final int VOICE_CHANGER_EFFECT_BOY = 33686272;

    public static final int VOICE_CHANGER_EFFECT_SISTER = 33686528;

    public static final int VOICE_CHANGER_EFFECT_GIRL = 33686784;

    public static final int VOICE_CHANGER_EFFECT_UNCLE = 33685760;

    public static final int VOICE_CHANGER_EFFECT_HULK = 33687296;

    /**
     * These mirror the SDK role constants so callers need not import the SDK; setRole only
     * compares its argument with CLIENT_ROLE_BROADCASTER, and any other value means audience.
     */
    public static final int CLIENT_ROLE_BROADCASTER = io.agora.rtc2.Constants.CLIENT_ROLE_BROADCASTER;//1
    public static final int CLIENT_ROLE_AUDIENCE = Constants.CLIENT_ROLE_AUDIENCE; // 2

    // 音效 关闭效果
    public static final int AUDIO_EFFECT_OFF = 0x00000000;

    // 跨频道转发状态
    public static final int RELAY_STATE_IDLE = 0;
    /**
     * relayState stores the raw state from onChannelMediaRelayStateChanged and is compared with
     * these values; isChannelMediaRelaying treats both CONNECTING and RUNNING as active.
     */
    public static final int RELAY_STATE_CONNECTING = 1;
    public static final int RELAY_STATE_RUNNING = 2;
    public static final int RELAY_STATE_FAILURE = 3;
    public static final int RELAY_OK = 0;

    /**
     * These are the Message.what codes passed from EngineEventHandler to
     * RtcEngineHandler.handleMessage, which switches on them.
     */
    private static final int MSG_JOIN_CHANNEL_SUCCESS = 0;
    private static final int MSG_REJOIN_CHANNEL_SUCCESS = 1;
    private static final int MSG_AUDIO_VOLUME = 2;
    private static final int MSG_USER_MUTE = 3;
    private static final int MSG_ROLE_CHANGED = 4;

    /**
     * Built only by initTranscoding, and only on its first call.
     */
    private LiveTranscoding mLiveTranscoding;
    /**
     * Created lazily by initRtcEngine; it stays null until then, or if RtcEngine.create threw, and
     * the null checks below turn most calls into no-ops.
     */
    private RtcEngine mRtcEngine;
    /**
     * Bound to the main looper, so join and volume handling run on the UI thread rather than on
     * the SDK callback thread.
     */
    private Handler handler;

    /**
     * Created once and kept even if the engine is recreated; its relayState gates the pause, stop
     * and start relay methods.
     */
    private EngineEventHandler engineEventHandler;

    // 后台音乐是否在播放
    private boolean isMusicPlaying;

    /**
     * A single-thread pool, so the SDK calls queued from here (mute, effects, leave) run one at a
     * time in submission order, off the caller's thread.
     */
    private final ExecutorService threadPool = ThreadUtils.getSinglePool();

    /**
     * While true, local audio stays muted even after the mic is unmuted, because setMute schedules
     * silenceRunnable instead of publishing.
     */
    private boolean silence = false;// true 表示静音
    /**
     * Scheduled by setMute 500 ms after an unmute while silent; every setMute call first cancels
     * it, so a later call overrides a pending one.
     */
    private Runnable silenceRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRtcEngine != null) {
                mRtcEngine.muteLocalAudioStream(true);
                pauseAllChannelMediaRelay();
            }
        }
    };

    /**
     * Double-checked lazy initialisation: the lock is only taken while the instance is still null.
     */
    public static AgoraRtcEngine get() {
        if (sEngineManager == null) {
            synchronized (AgoraRtcEngine.class) {
                if (sEngineManager == null) {
                    sEngineManager = new AgoraRtcEngine();
                }
            }
        }
        return sEngineManager;
    }

    /**
     * The handler and both speak lists are created here, before any callback can arrive, because
     * handleMessage clears and fills the lists without null checks.
     */
    private AgoraRtcEngine() {
        handler = new RtcEngineHandler(this);
        speakQueueMembersPosition = new ArrayList<>();
        speakQueueMembers = new ArrayList<>();
    }


    /**
     * Static, holding the manager only through a WeakReference, so messages still queued on the
     * main looper do not keep the manager reachable.
     */
    private static class RtcEngineHandler extends Handler {

        private WeakReference<AgoraRtcEngine> mReference;

        RtcEngineHandler(AgoraRtcEngine manager) {
            super(Looper.getMainLooper());
            mReference = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the manager has already been collected, the message is dropped.
            AgoraRtcEngine manager = mReference.get();
            if (manager == null) {
                return;
            }
            switch (msg.what) {
                case MSG_JOIN_CHANNEL_SUCCESS:
                    // After a first join, joinAvRoom is called, an optional recording is started,
                    // and the broadcaster role is applied again if the owner is on a mic; setRole
                    // re-checks that condition itself.
                    NIMNetEaseManager.get().joinAvRoom();
                    if (manager.needRecord) {
                        // The recording file goes to external storage under
                        // <package>/audio/<currentTimeMillis>.aac, so each join writes a new file.
                        manager.mRtcEngine.startAudioRecording(
                                Environment.getExternalStorageDirectory() + File.separator
                                        + BasicConfig.INSTANCE.getAppContext().getPackageName()
                                        + "/audio/" + System.currentTimeMillis() + ".aac", 0);
                    }
                    if (AvRoomDataManager.get().isOwnerOnMic()) {
                        manager.setRole(0, CLIENT_ROLE_BROADCASTER);
                        EventBus.getDefault()
                                .post(new RoomEvent().setEvent(1011));
                    }
                    break;
                // A rejoin repeats the join steps except for starting a recording, so an automatic
                // reconnect does not open a second recording file.
                case MSG_REJOIN_CHANNEL_SUCCESS:
                    NIMNetEaseManager.get().joinAvRoom();
                    if (AvRoomDataManager.get().isOwnerOnMic()) {
                        manager.setRole(0, CLIENT_ROLE_BROADCASTER);
                        EventBus.getDefault()
                                .post(new RoomEvent().setEvent(1011));
                    }
                    break;
                case MSG_AUDIO_VOLUME:
                    // msg.obj is the speakers array passed by reference from
                    // onAudioVolumeIndication.
                    IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos =
                            (IRtcEngineEventHandler.AudioVolumeInfo[]) msg.obj;
                    if (AvRoomDataManager.get().getRoomInfo() == null) {//房间已退出
                        return;
                    }
                    // 先把数据清空
                    if (!manager.speakQueueMembersPosition.isEmpty()) {
                        manager.speakQueueMembersPosition.clear();
                    }

                    if (!manager.speakQueueMembers.isEmpty()) {
                        manager.speakQueueMembers.clear();
                    }

                    // Each report is processed in full, so the lists rebuilt below reflect only
                    // the latest report.
                    if (audioVolumeInfos.length > 0) {
                        for (IRtcEngineEventHandler.AudioVolumeInfo volumeInfo : audioVolumeInfos) {
                            int position;
                            long tmpUid = volumeInfo.uid;
                            // 上报 uid 为 0 表示本地用户
                            if (tmpUid == 0) {
                                // manager.uid is the uid given to joinChannel, so the local user
                                // is looked up on the mic layout by their real id.
                                tmpUid = manager.uid;
                            }

                            // getMicPosition returning Integer.MIN_VALUE is treated as "not on any
                            // mic".
                            position =
                                    AvRoomDataManager.get().getMicPosition(tmpUid);
                            // Reviewers skip this whole branch, so an off-mic user is neither
                            // demoted nor muted, and can still be counted as speaking below.
                            if (position == Integer.MIN_VALUE && !UserCoreImpl.isReviewer) {
                                // 自己已下麦，切换为听众
                                if (volumeInfo.uid == 0) {
                                    // The local user is no longer on a mic, so they drop to
                                    // audience; continue skips the speaking and relay checks for
                                    // this entry.
                                    manager.setRole(0, CLIENT_ROLE_AUDIENCE);
                                    EventBus.getDefault()
                                            .post(new RoomEvent().setEvent(1011));
                                    continue;
                                }
                                // 对不在麦上的远端用户禁音
                                manager.threadPool.execute(() -> manager.mRtcEngine.muteRemoteAudioStream(volumeInfo.uid, true));
                                continue;
                            }
                            // The threshold is strict: a volume of 28 is silent and 29 counts as
                            // speaking, adding that mic position to the list.
                            if (volumeInfo.volume > 28) {
                                manager.speakQueueMembersPosition.add(position);
                                // Only reviewers also collect speaker uids, which are published
                                // separately below.
                                if (UserCoreImpl.isReviewer) {
                                    manager.speakQueueMembers.add(Long.valueOf(tmpUid));
                                }
                            }
                            // Relay pausing is checked only on the local user's own report, which
                            // uses uid 0.
                            if (volumeInfo.uid == 0) {
                                //监听到本人在说话时，判断是否需要暂停跨房转发
                                if(manager.engineEventHandler != null){
                                    boolean isChannelMediaRelaying = manager.engineEventHandler.isChannelMediaRelaying();
                                    PKInfo mPkInfo = AvRoomDataManager.get().getPkInfo();
                                    // targetPushOpen is true only when PK info exists and its
                                    // close-push flag is 0. An active relay is paused when the
                                    // target closed its push or the room is not in a cross PK. For
                                    // example, with no PK info but a relay in CONNECTING, the
                                    // relay is paused.
                                    boolean targetPushOpen = mPkInfo != null && mPkInfo.getPkTargetClosePushStream() == 0;
                                    if(!targetPushOpen || !AvRoomDataManager.get().isInCrossPk()){
                                        if(isChannelMediaRelaying){
                                            manager.pauseAllChannelMediaRelay();
                                        }
                                    }
                                }
                            }

                        }

                        // Every non-empty report produces this event, even when nobody passed the
                        // volume threshold, in which case the list is empty.
                        if (audioVolumeInfos.length > 0) {
                            NIMNetEaseManager.get().getChatRoomEventObservable()
                                .onNext(new RoomEvent().setEvent(13).setMicPositionList(manager.speakQueueMembersPosition));
                            if(UserCoreImpl.isReviewer){
                                EventBus.getDefault().post(new RoomEvent().setEvent(13).setSpeakerList(manager.speakQueueMembers));
                            }

                        }
                    }
                    break;
            }

        }
    }

    /**
     * Receives SDK callbacks on the SDK's thread. Join and volume work is posted to the
     * main-thread handler, and other events are posted straight to EventBus or the chat room
     * observable. It also keeps the connection-lost flag, the last quality value and the relay
     * state.
     */
    private static class EngineEventHandler extends IRtcEngineEventHandler {

        /**
         * Set by onConnectionLost and cleared by a join or rejoin; while it is set, onRtcStats
         * reports quality 6 under event 39 instead of the normal delay event.
         */
        private boolean isConnectLost = false;
        private int quality;
        private WeakReference<AgoraRtcEngine> mReference;

        /**
         * Public so the outer class can read it and leaveChannel can reset it without waiting for
         * a callback.
         */
        public int relayState = RELAY_STATE_IDLE;  // 初始化跨频道转发流的初始状态
        public int relayCode = RELAY_OK;     // 初始化跨频道转发流的初始错误码

        EngineEventHandler(AgoraRtcEngine manager) {
            mReference = new WeakReference<>(manager);
        }

        /**
         * CONNECTING counts as relaying, so startOrUpdateChannelMediaRelay will not start a second
         * relay while one is still being set up.
         */
        public boolean isChannelMediaRelaying(){
            boolean relaying = relayState == RELAY_STATE_RUNNING || relayState == RELAY_STATE_CONNECTING;
            return relaying;
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtil2.info(TAG, "onJoinChannelSuccess ---> channel = " + channel
                + " ---> uid = " + uid + " ---> elapsed = " + elapsed);
            // A successful join ends any lost-connection state, so onRtcStats goes back to
            // reporting delay-based quality.
            isConnectLost = false;
            if (mReference.get() != null) {
                // The follow-up work runs on the main thread through the handler; if the manager
                // is gone, nothing happens.
                mReference.get().handler.sendEmptyMessage(MSG_JOIN_CHANNEL_SUCCESS);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            LogUtil2.info(TAG, "onRejoinChannelSuccess ---> channel = " + channel
                + " ---> uid = " + uid + " ---> elapsed = " + elapsed);
            isConnectLost = false;
            if (mReference.get() != null) {
                mReference.get().handler.sendEmptyMessage(MSG_REJOIN_CHANNEL_SUCCESS);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);

            // The remote uid is sent as a string account, the same way onUserJoined reports joins.
            EventBus.getDefault()
                .post(new RoomEvent().setEvent(1014)
                    .setAccount(String.valueOf(uid)));
        }


        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            super.onFirstRemoteAudioFrame(uid, elapsed);

            LogUtil2.info(TAG, "onFirstRemoteAudioFrame --uid:" + uid);
            // The same event 54 is emitted for the first remote audio frame, the first remote
            // video frame and the first local audio frame published.
            NIMNetEaseManager.get().getChatRoomEventObservable()
                .onNext(new RoomEvent().setEvent(54));
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            LogUtil2.info(TAG, "onFirstRemoteVideoFrame --uid:" + uid);
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            NIMNetEaseManager.get().getChatRoomEventObservable()
                .onNext(new RoomEvent().setEvent(54));
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            LogUtil2.info(TAG, "onUserJoined --uid:" + uid + " elapsed:" + elapsed);
            EventBus.getDefault()
                .post(new RoomEvent().setEvent(1013)
                    .setAccount(String.valueOf(uid)));
        }


        @Override
        public void onFirstLocalAudioFramePublished(int elapsed) {
            super.onFirstLocalAudioFramePublished(elapsed);
            LogUtil2.info(TAG, "onFirstLocalAudioFramePublished");

            NIMNetEaseManager.get().getChatRoomEventObservable()
                .onNext(new RoomEvent().setEvent(54));
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);
            LogUtil2.info(TAG, "onUserMuteAudio ---> uid = " + uid + " ---> muted = " + muted);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);

            if (mReference.get() != null) {
                // obtainMessage reuses a pooled Message; the speakers array is handed over without
                // copying.
                Message msg = mReference.get().handler.obtainMessage();
                msg.what = MSG_AUDIO_VOLUME;
                msg.obj = speakers;
                mReference.get().handler.sendMessage(msg);
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            super.onRtcStats(stats);
            // Quality comes from lastmileDelay: below 100 ms gives 1, 100 to 499 ms gives 3, and
            // 500 ms or more gives 5. For example, 250 ms is reported as quality 3 with event 36.
            quality = 1;
            int networkDelay = stats.lastmileDelay;
            if (networkDelay >= 100 && networkDelay < 500) {
                quality = 3;
            } else if (networkDelay >= 500) {
                quality = 5;
            }
            // A lost connection overrides the delay mapping, and event 39 is posted without the
            // delay value.
            if (isConnectLost) {
                quality = 6;
                EventBus.getDefault()
                    .post(new RoomEvent().setEvent(39)
                        .setNetWorkQuality(quality));
                return;
            }
            EventBus.getDefault()
                .post(new RoomEvent().setEvent(36)
                    .setNetworkDelay(stats.lastmileDelay).setNetWorkQuality(quality));
        }

        /**
         * 连接中断回调
         */
        @Override
        public void onConnectionInterrupted() {
            super.onConnectionInterrupted();
            // An interruption reports quality 6 but does not set isConnectLost, so the next
            // onRtcStats goes back to delay-based quality.
            quality = 6;

            EventBus.getDefault()
                .post(new RoomEvent().setEvent(39)
                    .setNetWorkQuality(quality));
        }


        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            // Unlike an interruption, this flag keeps every later stats report at quality 6 until
            // a join or rejoin succeeds.
            isConnectLost = true;
            quality = 6;
            EventBus.getDefault()
                .post(new RoomEvent().setEvent(39)
                    .setNetWorkQuality(quality));
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            // For reasons 3 and 10, the user sees a toast, the room is exited and event 20 is
            // emitted; reasons 4, 9 and 5 below are only logged.
            if (reason == 3
                || reason == 10) {
                SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(AppResources.gt_room_get_data_err));
                NIMNetEaseManager.get().exitRoom();
                NIMNetEaseManager.get().getChatRoomEventObservable()
                    .onNext(new RoomEvent().setEvent(20));
            }

            switch (reason) {
                case 4:
                case 9:
                case 5:
                    LogUtil2.info(TAG, "onConnectionStateChanged state=" + state
                        + " reason=" + reason);
                    break;
            }
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            AgoraRtcEngine manager = mReference.get();
            if (manager == null) {
                return;
            }

            // Any remote audio state change from a uid that is not on a mic (for non-reviewers)
            // mutes that uid on the pool thread; this works alongside the volume path, which only
            // sees users who appear in volume reports.
            if (manager.mRtcEngine != null
                && !AvRoomDataManager.get().isOnMic(uid)
                && !UserCoreImpl.isReviewer) {
                // 对已不在麦上的人进行禁音
                manager.threadPool.execute(() -> manager.mRtcEngine.muteRemoteAudioStream(uid, true));
            }
        }

        @Override
        /**
         * 音频播放状态通知
         */
        public void onAudioMixingStateChanged(int state, int errorCode) {
            super.onAudioMixingStateChanged(state, errorCode);
            LogUtil2.debug(TAG, "onAudioMixingStateChanged state=" + state + " reasonCode=" + errorCode);
            // 710 表示正在播放
            get().isMusicPlaying = state == 710;
            // Re-applying the current mute state lets setMute choose its music branch: while music
            // plays, a muted user still publishes local audio unless the room has muted their mic.
            // When silent, the mute state is left as it is.
            if (!get().silence) {
                get().setMute(0, get().isMute());
            }
            // Only states 713 or 714 combined with error 723 emit event 40; other combinations are
            // only logged.
            if ((state == 713 || state == 714)
                && errorCode == 723) {

                NIMNetEaseManager.get().getChatRoomEventObservable()
                    .onNext(new RoomEvent().setEvent(40));
            }
        }

        /**
         * 多频道转发状态改变回调
         *
         * @param state
         * @param code
         */
        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
            super.onChannelMediaRelayStateChanged(state, code);
            // The raw state and code are stored as they are; isChannelMediaRelaying and the relay
            // methods interpret them.
            relayState = state;
            relayCode = code;
            LogUtil2.info(TAG, "onChannelMediaRelayStateChanged state=" + state + " code=" + code);
        }


        @Override
        public void onAudioMixingPositionChanged(long position) {
            // The position is forwarded to EventBus without calling super.
            EventBus.getDefault().post(new EventMusicPositionChanged(position));
        }


        /**
         * 角色切换监听
         */
        @Override
        public void onClientRoleChanged(int oldRole, int newRole, ClientRoleOptions newRoleOptions) {
            super.onClientRoleChanged(oldRole, newRole, newRoleOptions);
            LogUtil2.info(TAG, "onClientRoleChanged oldRole=" + oldRole + " newRole=" + newRole);
            AgoraRtcEngine manager = mReference.get();
            if (manager == null) {
                return;
            }
            // Only a real role change acts: becoming broadcaster resumes or starts the relay, and
            // any other new role stops it.
            if (oldRole != newRole) {
                if (newRole == CLIENT_ROLE_BROADCASTER) {
                    manager.resumeAllChannelMediaRelay();
                } else {
                    manager.stopChannelMediaRelay();
                }
            }
        }
    }

    /**
     * Only the first call's values are kept; later calls with other sizes or bitrates leave the
     * existing object unchanged.
     */
    private void initTranscoding(int width, int height, int bitrate, int fps) {
        if (mLiveTranscoding == null) {
            mLiveTranscoding = new LiveTranscoding();
            mLiveTranscoding.height = height;
            mLiveTranscoding.videoBitrate = bitrate;
            mLiveTranscoding.width = width;
            mLiveTranscoding.videoFramerate = fps;
        }
    }


    /**
     * 仅当预期角色为主播且自己在麦上时设置为主播，否则设置为听众
     */
    @Override
    public void setRole(int role, int clientRole) {
        // The first argument is not read here. The result is only logged, and isAudienceRole is
        // updated before the SDK call whatever it returns; for example, asking for broadcaster
        // while not on a mic sets audience.
        if (mRtcEngine != null) {
            int ret;
            if (clientRole != CLIENT_ROLE_BROADCASTER) {
                //预期是听众
                isAudienceRole = true;
                ret = mRtcEngine.setClientRole(CLIENT_ROLE_AUDIENCE);
            } else if (AvRoomDataManager.get().isOwnerOnMic()) {
                //在麦上，预期角色是主播
                isAudienceRole = false;
                ret = mRtcEngine.setClientRole(CLIENT_ROLE_BROADCASTER);
            } else {
                //不在麦上，设置为听众
                isAudienceRole = true;
                ret = mRtcEngine.setClientRole(CLIENT_ROLE_AUDIENCE);
            }
            LogUtil2.info(TAG, "setRole ---> role = " + clientRole
                + " ---> result = " + ret + " ---> isAudienceRole = " + isAudienceRole);
        }
    }

    @Override
    public void configEngine(int Vhight) {
        // The engine is created first; the role is then chosen from mic state, where 1 and 2 equal
        // the broadcaster and audience constants.
        initRtcEngine();
        if (mRtcEngine != null) {
            setRole(0, AvRoomDataManager.get().isOwnerOnMic() ? 1 : 2);

            // 如果在麦位上，检查自己是否被闭麦
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoMyself();
            // Restores a room-level mic mute for a user who is already seated, so rejoining does
            // not reopen a closed mic.
            if (roomQueueInfo != null && (roomQueueInfo.mRoomMicInfo != null
                && roomQueueInfo.mRoomMicInfo.isMicMute())) {
                setMute(0, true);// 闭麦
                EventBus.getDefault()
                    .post(new RoomEvent().setEvent(7)
                        .setMicPosition(roomQueueInfo.mRoomMicInfo.getPosition()));
            }
            // Volume reports every 600 ms with smoothing 3 and without VAD; these reports drive
            // the MSG_AUDIO_VOLUME handling.
            mRtcEngine.enableAudioVolumeIndication(600, 3, false);// 设置音量回调
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
            // The SDK log goes to the app's log directory, at the path built by getLogFilePath.
            mRtcEngine.setLogFile(getLogFilePath());
            mRtcEngine.disableVideo(); // 仅开启音频
        }
    }

    @Override
    public String getLogFilePath() {
        // Resolves to the storage log directory plus "/agora-rtc.log".
        return StorageUtil.getDirectoryByDirType(StorageType.TYPE_LOG) + "/agora-rtc.log";
    }

    @Override
    public void initRtcEngine() {
        // Idempotent: an existing engine is kept, and the event handler is reused across engine
        // recreations so its relay state survives.
        if (mRtcEngine == null) {
            try {
                if(engineEventHandler == null){
                    engineEventHandler = new EngineEventHandler(AgoraRtcEngine.this);
                }
                mRtcEngine = RtcEngine.create(BasicConfig.INSTANCE.getAppContext(),
                    "YOUR_AGORA_APP_ID",
                    engineEventHandler);
                mRtcEngine.setChannelProfile(io.agora.rtc2.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            } catch (Exception e) {
                LogUtil2.info("setRole", "need to check rtc sdk init fatal error = " + (e != null ? e.getMessage() : ""));
            }
        }
    }

    @Override
    @Deprecated
    public void stopPlayingStream(String mStreamUrl) {
    }


    @Override
    public boolean joinChannel(long uid, String s, RoomInfo roomInfo) {
        // roomInfo is dereferenced here before any check, so it must be non-null.
        LogUtil2.info(TAG, "joinChannel RoomId = " + roomInfo.getRoomId() + " ---> uid = " + uid);
        this.uid = uid;
        int audienceLatencyLevel = roomInfo.getAudioLevel();
        int profile = 0;
        // Maps the room's audio level to an SDK audio profile: 1 gives 3, 2 gives 4, 3 or more
        // gives 5, and 0 or negative keeps 0. For example, level 2 sets profile 4.
        switch (audienceLatencyLevel) {
            case 1:
                profile = 3;
                break;
            case 2:
                profile = 4;
                break;
            default:
                if (audienceLatencyLevel >= 3) {
                    profile = 5;
                }
                break;
        }
        // Remote mute is cleared for the new session; the SDK call for it happens only through
        // setRemoteMute.
        isRemoteMute = false;
        if (mRtcEngine != null) {
            mRtcEngine.setAudioProfile(profile);
            mRtcEngine.setAudioScenario(3);
            // Builds the JSON {"che.audio.aiaec.working_mode":0}, which is passed unchanged to
            // setParameters.
            String params = "{\"che.audio.aiaec.working_mode\":" + 0 + "}";
            mRtcEngine.setParameters(params);
            // The room id becomes the channel name and uid is cast to int, keeping only its low 32
            // bits; only an SDK return of 0 counts as success.
            int ret = mRtcEngine.joinChannel(s, String.valueOf(roomInfo.getRoomId()), null, (int) (uid));
            LogUtil2.info(TAG, "joinChannel ---> status = " + ret);
            return ret == 0;
        }
        return false;
    }

    @Override
    public void setOnLoginCompletionListener(OnLoginCompletionListener onLoginCompletionListener) {

    }

    @Override
    public void leaveChannel() {
        // The leave runs on the pool after any queued SDK calls, while the state resets below
        // happen at once on the caller's thread, before the leave has actually run.
        threadPool.execute(() -> {
            stopAudioMixing();
            if (mRtcEngine != null) {
                int ret = mRtcEngine.leaveChannel();
                LogUtil2.info(TAG, "leaveChannel ---> logoutRoom = " + ret);
            }
        });
        if (handler != null) {
            // Drops pending join and volume messages, so no stale role change or mute runs after
            // leaving.
            handler.removeCallbacksAndMessages(null);
        }
        if(engineEventHandler != null){
            // Resets relay state locally instead of waiting for a callback, so the next session's
            // startOrUpdateChannelMediaRelay is not blocked by an old CONNECTING or RUNNING value.
            engineEventHandler.relayState = RELAY_STATE_IDLE;
            engineEventHandler.relayCode = RELAY_OK;
        }
        isAudienceRole = true;
        isMute = false;
        isRemoteMute =false;
        needRecord = false;
    }

    @Override
    public void pauseAllChannelMediaRelay() {
        // Pausing is skipped when the relay is idle.
        if(mRtcEngine != null
            && engineEventHandler != null
            && engineEventHandler.relayState != RELAY_STATE_IDLE){
            mRtcEngine.pauseAllChannelMediaRelay();
        }
    }

    @Override
    public void resumeAllChannelMediaRelay() {
        // Resuming requires a push stream to be needed and the mic to be unmuted. An active relay
        // whose target push is open is resumed; in every other case it tries a fresh start, which
        // itself returns early if a relay is already active.
        PKInfo mPKInfo = AvRoomDataManager.get().getPkInfo();
        if(mRtcEngine != null
            && engineEventHandler != null
            && AvRoomDataManager.get().needPushStream()
            && !isMute){
            if (engineEventHandler.isChannelMediaRelaying()
                && mPKInfo != null
                && mPKInfo.getPkTargetClosePushStream() == 0) {
                mRtcEngine.resumeAllChannelMediaRelay();
            } else {
                startOrUpdateChannelMediaRelay();
            }
        }
    }

    @Override
    public void stopChannelMediaRelay() {
        if(mRtcEngine != null
            && engineEventHandler != null
            && engineEventHandler.relayState != RELAY_STATE_IDLE){
            mRtcEngine.stopChannelMediaRelay();
        }
    }

    @Override
    public void startOrUpdateChannelMediaRelay() {
        // A relay that is CONNECTING or RUNNING is never restarted here.
        if(mRtcEngine != null && engineEventHandler != null && !engineEventHandler.isChannelMediaRelaying()){
            PKInfo mPKInfo = AvRoomDataManager.get().getPkInfo();
            if (mPKInfo == null || !AvRoomDataManager.get().needPushStream()) {
                return;
            }
            int myUid = (int) CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
            long currRoomId = AvRoomDataManager.get().getCurRoomId();
            long targetRoomId;
            // The target is the other PK room: when the current room is the red room the blue room
            // is used, otherwise the red one.
            if (currRoomId == mPKInfo.getRedRoomId()) {
                targetRoomId = mPKInfo.getBlueRoomId();
            } else {
                targetRoomId = mPKInfo.getRedRoomId();
            }
            // The keys arrive asynchronously, so onSuccess checks the relay and push state again
            // before configuring, since they may have changed in the meantime.
            PKModel.getInstance().getAgoraKey(currRoomId, targetRoomId, new RequestCallback2<AgoraKeys>() {
                @Override
                public void onSuccess(String msg, AgoraKeys response) {
                    if(engineEventHandler.isChannelMediaRelaying()
                        || !AvRoomDataManager.get().needPushStream()){
                        return;
                    }
                    // The source channel uses uid 0, and the destination uses the current user's
                    // uid cast to int.
                    ChannelMediaInfo sourceInfo = new ChannelMediaInfo(String.valueOf(currRoomId), response.getCurRoomAgoraKey(), 0);
                    ChannelMediaRelayConfiguration channelMediaRelayConfiguration = new ChannelMediaRelayConfiguration();
                    channelMediaRelayConfiguration.setSrcChannelInfo(sourceInfo);
                    ChannelMediaInfo destChannelInfo = new ChannelMediaInfo(String.valueOf(targetRoomId), response.getTargetRoomAgoraKey(), myUid);
                    channelMediaRelayConfiguration.setDestChannelInfo(String.valueOf(targetRoomId), destChannelInfo);
                    mRtcEngine.startOrUpdateChannelMediaRelay(channelMediaRelayConfiguration);
                    // The relay is started and then paused at once if the target has closed its
                    // push.
                    if (mPKInfo.getPkTargetClosePushStream() == 0) {
                        mRtcEngine.resumeAllChannelMediaRelay();
                    } else {
                        mRtcEngine.pauseAllChannelMediaRelay();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    }

    @Override
    public void updateTranscodingUsers() {

    }

    /**
     * 开始混音
     */
    @Override
    public int startAudioMixing(String filePath, boolean loop, int cycle, int startPos) {
        // Stops any current mix first, so only one file is mixed at a time; passes false as the
        // loopback flag and returns the SDK result, or -1 if there is no engine or the call
        // throws.
        if (mRtcEngine != null) {
            mRtcEngine.stopAudioMixing();
            try {
                return mRtcEngine.startAudioMixing(filePath, false, cycle, startPos);
            } catch (Exception e) {

            }
        }
        return -1;
    }

    /**
     * 停止混音
     */
    @Override
    public void stopAudioMixing() {
        if (mRtcEngine != null) {
            mRtcEngine.stopAudioMixing();
        }
    }

    /**
     * 暂停混音
     */
    @Override
    public void pauseAudioMixing() {
        if (mRtcEngine != null) {
            mRtcEngine.pauseAudioMixing();
        }
    }

    /**
     * 继续混音
     */
    @Override
    public void resumeAudioMixing() {
        if (mRtcEngine != null) {
            mRtcEngine.resumeAudioMixing();
        }
    }

    /**
     * 设置混音的播放位置
     *
     * @param pos
     */
    @Override
    public long setAudioMixingPosition(int pos) {
        // Returns 0 when no engine exists, as the two getters below also do.
        if (mRtcEngine != null) {
            return mRtcEngine.setAudioMixingPosition(pos);
        }
        return 0L;
    }

    @Override
    public long getAudioMixingCurrentPosition() {
        if (mRtcEngine != null) {
            return mRtcEngine.getAudioMixingCurrentPosition();
        }

        return 0L;
    }

    @Override
    public long getAudioMixingDuration() {
        if (mRtcEngine != null) {
            return mRtcEngine.getAudioMixingDuration();
        }

        return 0L;
    }

    @Override
    public int muteLocalVideoStream(boolean enabled) {
        if(mRtcEngine != null){
            // isLocalVideoMute changes only when the SDK returns 0.
            int conf = mRtcEngine.muteLocalVideoStream(enabled);
            LogUtil2.info(TAG, "enableLocalVideo ---> enabled = " + enabled + " ---> result = " + conf);
            if(conf == 0){
                isLocalVideoMute = enabled;
            }
            return conf;
        }
        return -1;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        if (mRtcEngine != null) {
            // Unlike setMute, this neither changes isMute nor touches the relay.
            int ret = mRtcEngine.muteLocalAudioStream(mute);
            LogUtil2.info(TAG, "muteLocalAudioStream ---> mute = " + mute + " ---> result = " + ret);
            return ret;
        }
        return -1;
    }

    @Override
    public int setMute(int position, boolean mute) {
        // Any pending delayed silence mute is cancelled, so this call decides the final state.
        ScheduledTaskExecutor.getInstance().cancel(silenceRunnable);
        int ret = -1;
        if (mRtcEngine != null) {
            // isMute is stored before branching; resumeAllChannelMediaRelay reads it and refuses
            // to resume while it is true.
            isMute = mute;
            if (mute) {
                pauseAllChannelMediaRelay();
                RoomQueueInfo info = AvRoomDataManager.get().getRoomQueueMemberInfoMyself();
                boolean localMuted = false;
                if (info != null && info.mRoomMicInfo != null) {
                    localMuted = info.mRoomMicInfo.isMicMute();
                }
                // 正在伴奏时 不要静音
                if (isMusicPlaying) {
                    // While music plays, the local stream stays published unless the room has
                    // muted this mic, so the accompaniment still goes out; the recording signal is
                    // still muted below.
                    mRtcEngine.muteLocalAudioStream(localMuted);
                } else {
                    mRtcEngine.muteLocalAudioStream(true);
                }
                // The result returned to the caller comes from the recording-signal call, not from
                // muteLocalAudioStream.
                ret = mRtcEngine.muteRecordingSignal(true);
            } else {
                ret = mRtcEngine.muteRecordingSignal(false);

                // When silent, the recording signal is unmuted now, while the local stream is
                // muted and the relay paused 500 ms later by silenceRunnable.
                if(silence) {
                    //静默状态下延迟 500ms 静音本地音频流
                    ScheduledTaskExecutor.getInstance().schedule(silenceRunnable, 500L);
                } else {
                    // Publishing resumes and the relay is resumed or started, subject to the
                    // checks in resumeAllChannelMediaRelay.
                    mRtcEngine.muteLocalAudioStream(false);
                    resumeAllChannelMediaRelay();
                }
            }
            LogUtil2.info(TAG, "setMute ---> mute（true：静音，false：不静音） = " + mute + " ---> result = " + ret + ", silence=" + silence);
        }
        return ret;
    }

    /**
     * 设置是否静音所有远端音频流
     */
    @Override
    public void setRemoteMute(boolean mute) {
        // Runs on the pool thread; isRemoteMute changes only when the SDK returns 0.
        threadPool.execute(() -> {
            if (mRtcEngine != null) {
                int result = mRtcEngine.muteAllRemoteAudioStreams(mute);
                LogUtil2.info(TAG, "setRemoteMute ---> mute = " + mute + " ---> result = " + result);
                if (result == 0) {
                    isRemoteMute = mute;
                } else {
                    LogUtil2.info("setRemoteMute", "mute = " + mute + "  result = " + result);
                }
            }
        });
    }

    /**
     * 取消或者恢复订阅指定远端用户的音频流
     *
     * @param uid  远端用户 ID
     * @param mute true: 取消订阅指定的远端用户音频流，false: 订阅指定的远端用户音频流
     */
    @Override
    public void muteRemoteAudioStream(long uid, boolean mute) {
        if (mRtcEngine != null) {
            // The long uid is cast to int for the SDK, and the call runs later on the pool thread.
            threadPool.execute(() -> mRtcEngine.muteRemoteAudioStream((int) uid, mute));
        }
    }

    @Override
    public void setSilence(boolean silence) {
        // Acts only on a change; it mutes or unmutes the local stream directly, without changing
        // isMute or the relay.
        if (this.silence != silence) {
            this.silence = silence;
            muteLocalAudioStream(silence);
        }
    }

    @Override
    public void preloadEffect(int soundId, String filePath) {
        if (mRtcEngine != null) {
            threadPool.execute(() -> mRtcEngine.getAudioEffectManager().preloadEffect(soundId, filePath));
        }
    }

    @Override
    public void playEffect(int soundId, String path, int count) {
        if (mRtcEngine != null) {
            // Plays with loop count count, pitch 1.0, pan 0.0, gain 100.0, and without publishing
            // the effect to the channel.
            threadPool.execute(() -> mRtcEngine.getAudioEffectManager().playEffect(soundId,
                    path, count, 1.0, 0.0, 100.0, false));
        }
    }

    @Override
    public void setLocalVoiceEqualization(final int bandFrequency, final int bandGain) {
        if (mRtcEngine != null) {
            // fromInt returns null for an unrecognised band value, and the call is then skipped.
            io.agora.rtc2.Constants.AUDIO_EQUALIZATION_BAND_FREQUENCY bandFre = io.agora.rtc2.Constants.AUDIO_EQUALIZATION_BAND_FREQUENCY.fromInt(bandFrequency);
            if (bandFre != null) {
                mRtcEngine.setLocalVoiceEqualization(bandFre, bandGain);
            }
        }
    }

    /**
     * 设置变声
     *
     * @param voice
     */
    @Override
    public void setAudioEffectPreset(int voice) {
        if (mRtcEngine != null) {
            // The value goes straight to the SDK; the VOICE_CHANGER_EFFECT constants above are
            // values of this kind.
            mRtcEngine.setAudioEffectPreset(voice);
        }
    }


    @Override
    public void setLocalVoiceFormant(double owner) {
        if (mRtcEngine != null) {
            mRtcEngine.setLocalVoiceFormant(owner);
        }
    }

    @Override
    public void unloadEffect(int soundEffectId) {
        if (mRtcEngine != null) {
            threadPool.execute(() -> mRtcEngine.getAudioEffectManager().unloadEffect(soundEffectId));
        }
    }

    @Override
    public void stopEffect(int soundEffectId) {
        if (mRtcEngine != null) {
            threadPool.execute(() -> mRtcEngine.getAudioEffectManager().stopEffect(soundEffectId));
        }
    }

    @Override
    public void stopAllEffects() {
        if (mRtcEngine != null) {
            threadPool.execute(() -> mRtcEngine.getAudioEffectManager().stopAllEffects());
        }
    }

    /**
     * 设置本地音调
     *
     * @param pitch
     */
    @Override
    public void setLocalVoicePitch(float pitch) {
        if (mRtcEngine != null) {
            mRtcEngine.setLocalVoicePitch(pitch);
        }
    }

    /**
     * 设置混音的播放音量
     *
     * @param volume
     */
    @Override
    public void adjustAudioMixingVolume(int volume) {
        if (mRtcEngine != null) {
            mRtcEngine.adjustAudioMixingVolume(volume);
        }
    }

    @Override
    public void adjustRecordingSignalVolume(int volume) {
        if (mRtcEngine != null) {
            mRtcEngine.adjustRecordingSignalVolume(volume);
        }
    }

    /**
     * 暂停所有音效
     */
    @Override
    public void pauseAllEffects() {
        if (mRtcEngine != null) {
            threadPool.execute(() -> mRtcEngine.getAudioEffectManager().pauseAllEffects());
        }
    }

    /**
     * 恢复所有音效
     */
    @Override
    public void resumeAllEffects() {
        if (mRtcEngine != null) {
            threadPool.execute(() -> mRtcEngine.getAudioEffectManager().resumeAllEffects());
        }
    }


    /**
     * 开始或停止预览
     *
     * @param isPreview 开关状态。
     */
    @Override
    public void startPreview(boolean isPreview) {
        // isPreview chooses between starting and stopping the local preview.
        LogUtil2.info(TAG, "startPreview: " + isPreview);
        if (isPreview) {
            mRtcEngine.startPreview();
        } else {
            mRtcEngine.stopPreview();
        }
    }

}
