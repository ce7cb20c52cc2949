/*
 * Declares the RTC engine operations that callers use. They cover engine setup and init, joining
 * and leaving a channel, roles and muting, and sound effects, audio mixing and voice shaping. They
 * also cover video preview, cross-channel media relay and updates to transcoding users. Most
 * results come back as plain int, long or boolean return values, while login failures go to an
 * OnLoginCompletionListener.
 */
package com.minolin.core.manager;

import com.minolin.core.room.bean.RoomInfo;

public interface IBaseRtcEngine {

    /**
     * 配置引擎
     */
    void configEngine(int configType);


    /**
     * 开启或更新跨频道媒体流转发
     */
    void startOrUpdateChannelMediaRelay();

    /**
     * 停止跨频道媒体流转发
     */
    void stopChannelMediaRelay();

    /**
     * 音效相关的RTC逻辑封装
     */
    void setSilence(boolean mute);

    /**
     * 音效相关的RTC逻辑封装
     */
    long setAudioMixingPosition(int pos);

    /**
     * 音效相关的RTC逻辑封装
     */
    void setLocalVoiceFormant(double formant);


    /**
     * 恢复所有跨频道媒体流转发
     */
    void resumeAllChannelMediaRelay();


    /**
     * 暂停所有跨频道媒体流转发
     */
    void pauseAllChannelMediaRelay();


    /**
     * 开启、修改合流信息
     */
    void updateTranscodingUsers();

    /**
     * 播放音效
     */
    void playEffect(int soundId, String filePath, int loopCount);

    /**
     * 暂停所有音效
     */
    void pauseAllEffects();

    /**
     * 恢复所有音效
     */
    void resumeAllEffects();

    /**
     * 停止所有音效
     */
    void stopAllEffects();

    /**
     * 停止音效
     */
    void stopEffect(int soundId);

    /**
     * 释放资源
     */
    void unloadEffect(int soundId);


    /**
     * 获取混音当前播放位置
     */
    long getAudioMixingCurrentPosition();

    /**
     * 音效相关的RTC逻辑封装
     */
    long getAudioMixingDuration();

    /**
     * 预加载音效
     */
    void preloadEffect(int soundId, String filePath);

    /**
     * BaseRtcEngine answers this getter and the next three from its matching fields.
     */
    boolean isAudienceRole();

    boolean isMute();

    boolean isRemoteMute();

    boolean isLocalVideoMute();

    void pauseAudioMixing();

    void resumeAudioMixing();

    /**
     * 开启预览
     */
    void startPreview(boolean needCaptureSwitch);

    int muteLocalVideoStream(boolean mute);


    /**
     * Takes the uid, an RTC token and the room info, and returns a boolean, so the caller gets the
     * join result directly.
     */
    boolean joinChannel(long uid, String rtcToken, RoomInfo roomInfo);

    void leaveChannel();

    /**
     * 设置麦位静音
     */
    int setMute(int position, boolean isMute);

    /**
     * Returns an int; filepath names the audio file, and loopback, cycle and startPos go to the
     * implementation as given.
     */
    int startAudioMixing(String filepath, boolean loopback, int cycle, int startPos);

    void stopAudioMixing();

    void setAudioEffectPreset(int preset);

    /**
     * Targets the audio of a single remote uid.
     */
    void muteRemoteAudioStream(long uid, boolean mute);

    void adjustAudioMixingVolume(int volume);

    void adjustRecordingSignalVolume(int volume);

    void setLocalVoicePitch(float pitch);

    void setLocalVoiceEqualization(int bandFrequency, int bandGain);

    int muteLocalAudioStream(boolean mute);

    /**
     * Takes one flag with no uid, unlike muteRemoteAudioStream above; its state is read back
     * through isRemoteMute().
     */
    void setRemoteMute(boolean mute);

    void stopPlayingStream(String channelId);

    /**
     * 设置角色
     */
    void setRole(int userRole, int type);

    /**
     * 设置登录完成监听
     */
    void setOnLoginCompletionListener(OnLoginCompletionListener listener);

    /**
     * 初始化RTC引擎
     */
    void initRtcEngine();

}
