/*
 * Keeps a path and a listener, and on each start builds a fresh MediaPlayer that prepares
 * asynchronously and begins playing once prepared. Pause, resume, seek and the position getters
 * act on that current player. After stop() or an error, the player is released and set to null, so
 * those calls do nothing and the getters return 0.
 */
package com.minolin.core.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.netease.nimlib.sdk.media.player.OnPlayListener;

/**
 * Plays one audio file or URL with MediaPlayer and reports to the listener; unlike the IM
 * player it can also pause and resume.
 */
public class XbdAudioPlayer {

    private String path;
    private OnPlayListener listener;
    private MediaPlayer player;

    public XbdAudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    /** Prepares the file from the start and plays it when ready. */
    public void start(int streamType) {
        // Releases any earlier player first, so two players never play at once.
        stop();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
        // Playback can begin only after prepareAsync finishes, so start() and onPrepared run here
        // rather than right after prepareAsync.
        player.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) {
                listener.onPrepared();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onCompletion();
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener. The player is released first.
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            if (listener != null) {
                listener.onError("media error " + what);
            }
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            stop();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }

    /** Resumes after onPause. */
    public void resume() {
        if (player != null) {
            player.start();
        }
    }

    public void onPause() {
        // The isPlaying check means pause() is only called while the player is playing.
        if (player != null && player.isPlaying()) {
            player.pause();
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

    public long getDuration() {
        // Duration is in milliseconds and is 0 when no player exists.
        return player == null ? 0 : player.getDuration();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void seekTo(int millis) {
        if (player != null) {
            player.seekTo(millis);
        }
    }
}
