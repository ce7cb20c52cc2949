// Stand-in for the Agora RTC 4 SDK's engine: a plain voice device with no audio. It joins and leaves channels
// (shared by the engines of this process), keeps the client role and the mute states, and reports join, leave,
// user, mute, role, mixing, relay and volume events to the handler the app gives.
package io.agora.rtc2;

import android.content.Context;

import io.agora.rtc2.video.ChannelMediaRelayConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class RtcEngine {
    private static final int ERR_REFUSED = -5;
    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();

    private final IRtcEngineEventHandler handler;
    private final IAudioEffectManager effects = new IAudioEffectManager();
    private final Set<Integer> mutedRemotes = new HashSet<>();
    private String channel;
    private int uid;
    private long joinedAt;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean localAudioMuted;
    private boolean recordingMuted;
    private boolean allRemotesMuted;
    private boolean localVideoMuted;
    private int volumeInterval;
    private Timer volumeTimer;
    private String mixingFile;
    private int mixingPosition;
    private int mixingVolume = 100;
    private int recordingVolume = 100;
    private boolean relaying;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Context and appId are ignored, so no app ID is checked and creation never fails.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    private int elapsed() {
        return (int) (System.currentTimeMillis() - joinedAt);
    }

    private List<RtcEngine> peers() {
        List<RtcEngine> list = new ArrayList<>();
        synchronized (RtcEngine.class) {
            if (channel != null) for (RtcEngine e : channels.get(channel)) if (e != this) list.add(e);
        }
        return list;
    }

    /**
     * The token is ignored. The peers are only the other engines of this process that joined the
     * same channel name.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) return ERR_REFUSED;
        synchronized (RtcEngine.class) {
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
            joinedAt = System.currentTimeMillis();
            channels.computeIfAbsent(channelName, k -> new ArrayList<>()).add(this);
        }
        // Called synchronously on the caller's thread before joinChannel returns, while the SDK
        // calls back later from its own thread.
        handler.onJoinChannelSuccess(channelName, uid, 0);
        handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
        for (RtcEngine peer : peers()) {
            if (peer.role == Constants.CLIENT_ROLE_BROADCASTER) handler.onUserJoined(peer.uid, 0);
            if (role == Constants.CLIENT_ROLE_BROADCASTER) peer.handler.onUserJoined(uid, peer.elapsed());
        }
        startVolumeReports();
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        List<RtcEngine> peers = peers();
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = elapsed() / 1000;
        stats.users = peers.size() + 1;
        synchronized (RtcEngine.class) {
            channels.get(channel).remove(this);
            channel = null;
        }
        stopVolumeReports();
        for (RtcEngine peer : peers) {
            if (role == Constants.CLIENT_ROLE_BROADCASTER) peer.handler.onUserOffline(uid, 0);
        }
        handler.onLeaveChannel(stats);
        handler.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
        return 0;
    }

    public int setClientRole(int newRole) {
        if (newRole != Constants.CLIENT_ROLE_BROADCASTER && newRole != Constants.CLIENT_ROLE_AUDIENCE) return -2;
        int old = role;
        role = newRole;
        if (channel != null && old != newRole) {
            handler.onClientRoleChanged(old, newRole, new ClientRoleOptions());
            for (RtcEngine peer : peers()) {
                if (newRole == Constants.CLIENT_ROLE_BROADCASTER) peer.handler.onUserJoined(uid, peer.elapsed());
                else peer.handler.onUserOffline(uid, 2);
            }
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        boolean changed = localAudioMuted != muted;
        localAudioMuted = muted;
        if (changed && role == Constants.CLIENT_ROLE_BROADCASTER) {
            for (RtcEngine peer : peers()) peer.handler.onUserMuteAudio(uid, muted);
        }
        return 0;
    }

    public int muteRecordingSignal(boolean muted) {
        recordingMuted = muted;
        return 0;
    }

    public int muteRemoteAudioStream(int remoteUid, boolean muted) {
        if (muted) mutedRemotes.add(remoteUid);
        else mutedRemotes.remove(remoteUid);
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemotesMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    /** Every interval ms while in a channel: the speakers heard (this device captures no sound). */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeInterval = interval;
        stopVolumeReports();
        startVolumeReports();
        return 0;
    }

    private void startVolumeReports() {
        if (volumeInterval <= 0 || channel == null) return;
        volumeTimer = new Timer("rtc-volume", true);
        volumeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                List<IRtcEngineEventHandler.AudioVolumeInfo> speakers = new ArrayList<>();
                if (role == Constants.CLIENT_ROLE_BROADCASTER && !localAudioMuted && !recordingMuted) {
                    // The local speaker gets uid 0, as in the SDK's reports. Its volume and vad
                    // stay 0 because nothing is captured.
                    speakers.add(new IRtcEngineEventHandler.AudioVolumeInfo());
                }
                for (RtcEngine peer : peers()) {
                    if (peer.role == Constants.CLIENT_ROLE_BROADCASTER && !peer.localAudioMuted && !allRemotesMuted
                            && !mutedRemotes.contains(peer.uid)) {
                        IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
                        info.uid = peer.uid;
                        speakers.add(info);
                    }
                }
                handler.onAudioVolumeIndication(speakers.toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]), 0);
            }
        }, volumeInterval, volumeInterval);
    }

    private void stopVolumeReports() {
        if (volumeTimer != null) {
            volumeTimer.cancel();
            volumeTimer = null;
        }
    }

    public int startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        mixingFile = filePath;
        // The position never advances during play. It changes only through setAudioMixingPosition,
        // while the SDK moves it as the file plays.
        mixingPosition = startPos;
        handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PLAYING, 0);
        return 0;
    }

    public int pauseAudioMixing() {
        if (mixingFile == null) return ERR_REFUSED;
        handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PAUSED, 0);
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingFile == null) return ERR_REFUSED;
        handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PLAYING, 0);
        return 0;
    }

    public int stopAudioMixing() {
        if (mixingFile != null) {
            mixingFile = null;
            handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_STOPPED, 0);
        }
        return 0;
    }

    public int setAudioMixingPosition(int pos) {
        if (mixingFile == null) return ERR_REFUSED;
        mixingPosition = pos;
        handler.onAudioMixingPositionChanged(pos);
        return 0;
    }

    public int getAudioMixingCurrentPosition() {
        return mixingFile == null ? 0 : mixingPosition;
    }

    /** The device decodes nothing, so the length of the file mixed is unknown. */
    public int getAudioMixingDuration() {
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        mixingVolume = volume;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return effects;
    }

    public int startOrUpdateChannelMediaRelay(ChannelMediaRelayConfiguration config) {
        if (channel == null) return ERR_REFUSED;
        // The configuration is ignored, and nothing is relayed to the channels it names.
        relaying = true;
        handler.onChannelMediaRelayStateChanged(Constants.RELAY_STATE_RUNNING, 0);
        return 0;
    }

    public int stopChannelMediaRelay() {
        if (!relaying) return ERR_REFUSED;
        relaying = false;
        handler.onChannelMediaRelayStateChanged(Constants.RELAY_STATE_IDLE, 0);
        return 0;
    }

    public int pauseAllChannelMediaRelay() {
        return relaying ? 0 : ERR_REFUSED;
    }

    public int resumeAllChannelMediaRelay() {
        return relaying ? 0 : ERR_REFUSED;
    }

    public int startAudioRecording(String filePath, int quality) {
        // Writes no file, while the SDK records the channel's audio to filePath.
        return channel == null ? ERR_REFUSED : 0;
    }

    // Sound settings of the (silent) device: accepted, nothing to apply them to.
    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setAudioProfile(int profile) {
        return 0;
    }

    public int setAudioScenario(int scenario) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean speaker) {
        return 0;
    }

    public int setLocalVoiceEqualization(Constants.AUDIO_EQUALIZATION_BAND_FREQUENCY band, int gain) {
        return 0;
    }

    public int setAudioEffectPreset(int preset) {
        return 0;
    }

    public int setLocalVoiceFormant(double ratio) {
        return 0;
    }

    public int setLocalVoicePitch(double pitch) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }
}
