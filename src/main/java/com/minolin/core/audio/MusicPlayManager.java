/*
 * Lazily created singleton around one MediaPlayer for playing asset files. playAssetSource resets
 * the player, loads the file and prepares it synchronously, and the prepared listener set in the
 * constructor then starts playback. release() frees the player and clears the instance, so the
 * next getInstance() builds a new one.
 */
package com.minolin.core.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class MusicPlayManager {

    private static MusicPlayManager instance;
    private MediaPlayer player = new MediaPlayer();
    private MusicPlayManager() {
        // Playback begins here, once prepare() completes, rather than in playAssetSource; the
        // isPlaying check avoids calling start() a second time.
        player.setOnPreparedListener(mediaPlayer -> {
            if (!player.isPlaying()) {
                player.start();
            }
        });
    }

    public static MusicPlayManager getInstance() {
        if (null == instance) {
            instance = new MusicPlayManager();
        }
        return instance;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void playAssetSource(AssetFileDescriptor file, boolean loop) {
        // Any exception while loading or preparing is printed and swallowed, so callers get no
        // failure signal and nothing plays.
        try {
            player.reset();
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            player.setLooping(loop);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // After this, the null-checking methods on this object do nothing.
            player = null;
        }
        instance = null;
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }


    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }
}
