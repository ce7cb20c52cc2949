/*
 * Wraps the RTC engine behind one process-wide instance obtained through get(), and implements
 * IBaseRtcEngine mostly by forwarding each call to the engine that factory() picks from
 * audioOrganization. Both AGORA and ZEGO resolve to AgoraRtcEngine.get(), and any other value
 * makes every forwarding call throw. initRtcEngine comes first: it initialises AgoraRtcEngine and
 * then preloads the combo and lucky-gift effects by id, so later playEffect and stopEffect calls
 * can name them. Mute state is read back through isMute and isLocalVideoMute and folded into one
 * MUTE_STATUS code, while the video setup methods accept their arguments and do nothing.
 */
package com.minolin.core.manager;

import com.minolin.core.fu.FuTextureCamera;
import com.minolin.core.room.bean.RoomInfo;

import io.agora.rtc.mediaio.AgoraSurfaceView;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 声网rtc引擎的封装类
 */
public final class RtcEngineManager implements IBaseRtcEngine {

    // 分贝音量
    public static final int AUDIO_UPDATE_INTERVAL = 600;
    // 音频机构
    public static final int AGORA = 1; // 声网
    public static final int ZEGO = 2; // 即构
    // mic connection mute status
    // 操作的定位,1:麦克风;2:摄像头;3:麦克风和摄像头
    public static final int MUTE_STATUS_NONE = -1; // 后台暂无
    public static final int MUTE_STATUS_DEFAULT = 0; // 默认都未静音
    public static final int MUTE_STATUS_MUTE_AUDIO = 1; // 麦克风已静音
    public static final int MUTE_STATUS_MUTE_VIDEO = 2; // 摄像头已静音
    public static final int MUTE_STATUS_MUTE_ALL = 3; // 麦克风和摄像头都静音
    // lucky gift sound ids
    public static final List<Integer> luckyGiftSoundIds = new ArrayList<>(Arrays.asList(33, 34, 35, 36));
    // combo gift sound id
    public static final int comboSoundId = 32;
    /**
     * comboSoundId (32) and the four lucky-gift ids (33 to 36) are distinct, so initRtcEngine
     * preloads the lucky-gift file four times under separate ids and playEffect, stopEffect and
     * unloadEffect can address each copy on its own; luckyGiftSoundIds is a public mutable list,
     * so ids added to it before initRtcEngine are preloaded too.
     */
    public static final String comboSoundPath = "/assets/combo_sound.mp3";
    public static final String luckyGiftSoundPath = "/assets/lucky_gift_win_sound.mp3";
    /**
     * Assigned once inside the synchronized block in get(); volatile makes the fully built
     * instance visible to threads that read it on the unlocked first check.
     */
    private static volatile RtcEngineManager sEngineManager;
    private static final Object SYNC_OBJECT = new Object();
    // 音频机构标志位（默认声网）
    private int audioOrganization = AGORA;

    /**
     * 获取当前麦位下的静音状态
     */
    public int getCurrMuteStatus() {
        // Since isLocalVideoMute returns false here, only the second and fourth branches can be
        // taken: a muted microphone yields 1 (MUTE_STATUS_MUTE_AUDIO), otherwise the result is 0.
        if (isMute() && isLocalVideoMute()) {
            return MUTE_STATUS_MUTE_ALL;
        } else if (isMute() && !isLocalVideoMute()) {
            return MUTE_STATUS_MUTE_AUDIO;
        } else if (!isMute() && isLocalVideoMute()) {
            return MUTE_STATUS_MUTE_VIDEO;
        } else {
            // Reached when neither the microphone nor the camera is muted, so the result in that
            // case is 0.
            return MUTE_STATUS_DEFAULT;
        }
    }

    /**
     * 初始化引擎
     */
    @Override
    public void initRtcEngine() {
        // Initialises AgoraRtcEngine directly rather than through factory(), so it runs whatever
        // audioOrganization holds; the preloads below go through factory() and are issued only
        // after this call.
        AgoraRtcEngine.get().initRtcEngine();
        // 预加载音效
        preloadEffect(comboSoundId, comboSoundPath);
        // Walks the list by index, preloading the same lucky-gift file once per id.
        for (int i = 0; i < luckyGiftSoundIds.size(); i++) {
            preloadEffect(luckyGiftSoundIds.get(i), luckyGiftSoundPath);
        }
    }

    /**
     * This and the following overrides resolve the engine through factory() on every call instead
     * of caching it, so a later setAudioOrganization change applies from the next call on, and an
     * unsupported value surfaces here as IllegalArgumentException.
     */
    @Override
    public void configEngine(int cRating) {
        factory().configEngine(cRating);
    }

    @Override
    public void setOnLoginCompletionListener(OnLoginCompletionListener listener) {
        factory().setOnLoginCompletionListener(listener);
    }

    @Override
    public boolean joinChannel(long uid, String rid, RoomInfo roomInfo) {
        return factory().joinChannel(uid, rid, roomInfo);
    }

    @Override
    public void setRole(int role, int audioQuality) {
        factory().setRole(role, audioQuality);
    }

    @Override
    public void updateTranscodingUsers() {
        factory().updateTranscodingUsers();
    }

    @Override
    public void setAudioEffectPreset(int preset) {
        factory().setAudioEffectPreset(preset);
    }

    @Override
    public void setLocalVoiceEqualization(int band, int gain) {
        factory().setLocalVoiceEqualization(band, gain);
    }

    @Override
    public void setLocalVoiceFormant(double formant) {
        factory().setLocalVoiceFormant(formant);
    }

    @Override
    public void setLocalVoicePitch(float pitch) {
        factory().setLocalVoicePitch(pitch);
    }

    @Override
    public boolean isAudienceRole() {
        return factory().isAudienceRole();
    }

    @Override
    public void setRemoteMute(boolean mute) {
        factory().setRemoteMute(mute);
    }

    @Override
    public boolean isRemoteMute() {
        return factory().isRemoteMute();
    }

    @Override
    public void muteRemoteAudioStream(long uid, boolean muted) {
        factory().muteRemoteAudioStream(uid, muted);
    }

    @Override
    public int muteLocalVideoStream(boolean stopSend) {
        return factory().muteLocalVideoStream(stopSend);
    }

    @Override
    public int muteLocalAudioStream(boolean muted) {
        return factory().muteLocalAudioStream(muted);
    }

    /**
     * 根据类型mute/unmute自己
     *
     * @param type MUTE_STATUS_DEFAULT = 0;  无
     *             MUTE_STATUS_MUTE_AUDIO = 1; 静音
     *             MUTE_STATUS_MUTE_VIDEO = 2; 视频静音
     *             MUTE_STATUS_MUTE_ALL = 3;  视频+静音
     */
    @Override
    public int setMute(int type, boolean mute) {
        return factory().setMute(type, mute);
    }

    @Override
    public boolean isLocalVideoMute() {
        // Answers false without consulting the engine, even after muteLocalVideoStream or setMute
        // has stopped the local video; getCurrMuteStatus builds its result on this value.
        return false;
    }

    @Override
    public boolean isMute() {
        return factory().isMute();
    }

    @Override
    public void setSilence(boolean enabled) {
        factory().setSilence(enabled);
    }

    @Override
    public void startPreview(boolean enabled) {
        factory().startPreview(enabled);

    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {

        return factory().startAudioMixing(filePath, loopback, cycle, startPos);
    }

    @Override
    public void startOrUpdateChannelMediaRelay() {
        factory().startOrUpdateChannelMediaRelay();
    }

    @Override
    public void pauseAllChannelMediaRelay() {
        factory().pauseAllChannelMediaRelay();
    }

    @Override
    public void resumeAllChannelMediaRelay() {
        factory().resumeAllChannelMediaRelay();
    }

    @Override
    public void stopChannelMediaRelay() {
        factory().stopChannelMediaRelay();
    }

    @Override
    public void leaveChannel() {
        factory().leaveChannel();
    }

    @Override
    public void stopPlayingStream(String url) {
        factory().stopPlayingStream(url);
    }

    @Override
    public void adjustAudioMixingVolume(int volume) {
        factory().adjustAudioMixingVolume(volume);
    }

    @Override
    public void pauseAudioMixing() {
        factory().pauseAudioMixing();

    }

    @Override
    public void resumeAudioMixing() {
        factory().resumeAudioMixing();
    }

    @Override
    public void stopAudioMixing() {
        factory().stopAudioMixing();
    }

    @Override
    public long setAudioMixingPosition(int cycle) {
        return factory().setAudioMixingPosition(cycle);
    }

    @Override
    public void adjustRecordingSignalVolume(int volume) {
        factory().adjustRecordingSignalVolume(volume);
    }

    @Override
    public void pauseAllEffects() {
        factory().pauseAllEffects();
    }

    @Override
    public void resumeAllEffects() {
        factory().resumeAllEffects();
    }

    @Override
    public void stopAllEffects() {
        factory().stopAllEffects();
    }

    @Override
    public void stopEffect(int soundId) {
        factory().stopEffect(soundId);
    }

    @Override
    public void playEffect(int soundId, String filePath, int loopCount) {
        factory().playEffect(soundId, filePath, loopCount);
    }

    @Override
    public void preloadEffect(int soundId, String filePath) {
        factory().preloadEffect(soundId, filePath);
    }

    @Override
    public void unloadEffect(int soundId) {
        factory().unloadEffect(soundId);
    }

    @Override
    public long getAudioMixingCurrentPosition() {
        return factory().getAudioMixingCurrentPosition();
    }

    @Override
    public long getAudioMixingDuration() {
        return factory().getAudioMixingDuration();
    }

    // Video: the RTC stand-in carries no video, so the views and the camera the rooms set up are
    // taken and nothing is drawn in them.

    public void setupLocalVideo(VideoCanvas canvas) {
    }

    public void setupRemoteVideo(VideoCanvas canvas) {
    }

    /**
     * true when the view can't show the local video; the stand-in takes any view.
     */
    public boolean setLocalView(AgoraSurfaceView view) {
        return false;
    }

    public void setVideoSource(FuTextureCamera camera) {
    }

    // --------------------------  audioOrganization ----------------------------------------

    /**
     * 获取单例
     */
    public static RtcEngineManager get() {
        // Double-checked locking: the unlocked test skips the lock once the instance exists, and
        // the second test inside the lock stops two threads that both saw null from creating two
        // instances.
        if (sEngineManager == null) {
            synchronized (SYNC_OBJECT) {
                if (sEngineManager == null) {
                    sEngineManager = new RtcEngineManager();
                }
            }
        }
        return sEngineManager;
    }


    /**
     * Takes any int without checking; a value other than AGORA or ZEGO is rejected only later,
     * when factory() throws on the next forwarded call.
     */
    public void setAudioOrganization(int audioOrganization){
        this.audioOrganization = audioOrganization;
    }

    // 即构也使用声网引擎
    private BaseRtcEngine factory() {
        // Example: audioOrganization 2 (ZEGO) returns the same AgoraRtcEngine singleton as 1
        // (AGORA), while 0 or 3 throws.
        switch (audioOrganization) {
            case AGORA:
                return AgoraRtcEngine.get();
            case ZEGO:
                return AgoraRtcEngine.get();
            default:
                throw new IllegalArgumentException("rtc type error");
        }
    }

}
