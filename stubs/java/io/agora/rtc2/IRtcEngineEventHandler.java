// Stand-in for the Agora RTC 4 SDK's event handler: the stand-in RtcEngine reports to the methods the app overrides.
package io.agora.rtc2;

/**
 * Every callback has an empty body, so a subclass overrides only the events it handles;
 * AudioVolumeInfo and RtcStats only hold public fields.
 */
public abstract class IRtcEngineEventHandler {
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
    }

    public static class RtcStats {
        public int totalDuration;
        public int users;
        public int lastmileDelay;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    public void onFirstLocalAudioFramePublished(int elapsed) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onConnectionInterrupted() {
    }

    public void onConnectionLost() {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onAudioMixingStateChanged(int state, int reasonCode) {
    }

    public void onChannelMediaRelayStateChanged(int state, int code) {
    }

    public void onAudioMixingPositionChanged(long position) {
    }

    public void onClientRoleChanged(int oldRole, int newRole, ClientRoleOptions newRoleOptions) {
    }
}
