// Stand-in for the NIM SDK's audio player: plays a file or URL with Android's MediaPlayer and reports to
// the listener.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Plays the file or URL through Android's MediaPlayer, but this stub never calls onPlaying or
 * onInterrupt, unlike the NIM SDK's player, which reports the playing position through onPlaying
 * as playback goes on.
 */
public class AudioPlayer {
    private String path;
    private OnPlayListener listener;
    private MediaPlayer player;

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public void start(int streamType) {
        stop();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
        player.setOnPreparedListener(mp -> {
            if (listener != null) listener.onPrepared();
            mp.start();
        });
        player.setOnCompletionListener(mp -> {
            stop();
            if (listener != null) listener.onCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            if (listener != null) listener.onError("media error " + what);
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            stop();
            if (listener != null) listener.onError(e.getMessage());
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public void seekTo(int msec) {
        if (player != null) player.seekTo(msec);
    }
}
