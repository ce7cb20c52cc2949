package com.minolin.core.audio;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

/**
 * The one voice recorder and player of the moments screens: records a voice clip (AAC, at most
 * MAX_RECORD_SECONDS) and plays one back.
 */
public class AudioPlayAndRecordManager {

    private static final int MAX_RECORD_SECONDS = 60;
    private static final AudioPlayAndRecordManager INSTANCE = new AudioPlayAndRecordManager();

    private AudioPlayer audioPlayer;
    private AudioRecorder audioRecorder;

    public static AudioPlayAndRecordManager getInstance() {
        return INSTANCE;
    }

    /** A new player for path (set later with setDataSource when null), replacing the last one. */
    public AudioPlayer getAudioPlayer(Context context, String path, OnPlayListener listener) {
        stopPlay();
        audioPlayer = new AudioPlayer(context, path, listener);
        return audioPlayer;
    }

    public void play() {
        if (audioPlayer != null) {
            audioPlayer.start(AudioManager.STREAM_MUSIC);
        }
    }

    public void stopPlay() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public boolean isPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    public AudioRecorder getAudioRecorder(Context context, IAudioRecordCallback callback) {
        release();
        audioRecorder = new AudioRecorder(context, RecordType.AAC, MAX_RECORD_SECONDS, callback);
        return audioRecorder;
    }

    public void startRecord() {
        if (audioRecorder != null) {
            audioRecorder.startRecord();
        }
    }

    /** Ends the recording: kept, or thrown away when cancel. */
    public void stopRecord(boolean cancel) {
        if (audioRecorder != null) {
            audioRecorder.completeRecord(cancel);
        }
    }

    /** Stops playing and recording and lets both go. */
    public void release() {
        stopPlay();
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
            audioRecorder = null;
        }
    }
}
