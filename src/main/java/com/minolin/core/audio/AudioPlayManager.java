/*
 * Wraps one XbdAudioPlayer created for a given URL and forwards its playback callbacks to the
 * OnPlayListener passed to the constructor. play() starts output on the music stream and then
 * installs a forwarding listener on the player; release() stops playback if it is running and
 * removes that listener. The other methods pass straight through to the player.
 */
package com.minolin.core.audio;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nimlib.sdk.media.player.OnPlayListener;

public class AudioPlayManager {

    /**
     * Caller's listener; each forwarded callback is passed on only when this is non-null.
     */
    private OnPlayListener onPlayListener;

    public AudioPlayManager(Context context, String url, OnPlayListener playListener) {
        player = new XbdAudioPlayer(context, url, playListener);
        this.onPlayListener = playListener;
    }

    private XbdAudioPlayer player;

    public long getCurrentPos() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pausePlay() {
        if (player != null) {
            player.onPause();
        }
    }

    public void play() {
        if (player != null) {
            // The player is started on STREAM_MUSIC before the forwarding listener below is set,
            // and each call to play() installs a new forwarder.
            player.start(AudioManager.STREAM_MUSIC);
        }
        // The forwarder reads the onPlayListener field at callback time, so every callback goes to
        // whatever listener the field holds at that moment.
        player.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onCompletion() {
                if (onPlayListener != null) {
                    onPlayListener.onCompletion();
                }
            }

            @Override
            public void onError(String error) {
                if (onPlayListener != null) {
                    onPlayListener.onError(error);
                }
            }

            @Override
            public void onInterrupt() {
                if (onPlayListener != null) {
                    onPlayListener.onInterrupt();
                }
            }

            @Override
            public void onPlaying(long currPos) {
                if (onPlayListener != null) {
                    onPlayListener.onPlaying(currPos);
                }
            }

            @Override
            public void onPrepared() {
                if (onPlayListener != null) {
                    onPlayListener.onPrepared();
                }
            }
        });
    }

    /**
     * Stops only while playing, then sets the player's listener to null so the forwarder installed
     * by play() is detached.
     */
    public void release() {
        if (isPlaying()) {
            stopPlay();
        }
        if (player != null) {
            player.setOnPlayListener(null);
        }
    }

    /**
     * Position in milliseconds, handed to the player unchanged.
     */
    public void seekTo(int millseconds) {
        if (player != null) {
            player.seekTo(millseconds);
        }
    }

    public void setDataSource(String url) {
        if (player != null) {
            player.setDataSource(url);
        }
    }

    public void start() {
        // Resumes only when getDuration() is positive, so a player whose duration is still 0 is
        // left untouched. This path calls resume(), while play() calls start().
        if (player != null && player.getDuration() > 0) {
            player.resume();
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.stop();
        }
    }
}
