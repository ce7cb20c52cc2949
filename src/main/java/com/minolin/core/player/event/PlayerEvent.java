/*
 * Carries a player notification as an integer code from the four EVENT_ constants, plus an
 * optional track list or single track that the poster attaches through chained setters.
 */
package com.minolin.core.player.event;

import com.minolin.core.player.bean.LocalMusicInfo;

import java.util.List;

public class PlayerEvent {

    public static final int EVENT_ON_REFRESH_LOCAL_MUSIC = 1;
    public static final int EVENT_ON_REFRESH_PLAYER_LIST = 2;
    public static final int EVENT_ON_MUSIC_STATE_CHANGE = 3;
    public static final int EVENT_ON_CURRENT_MUSIC_UPDATE = 4;

    /**
     * Fixed at construction; the two payload fields stay null unless their setters are called, so
     * a receiver gets null from any payload the poster did not set.
     */
    private final int event;
    private List<LocalMusicInfo> musicInfoList;
    private LocalMusicInfo localMusicInfo;

    public PlayerEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public LocalMusicInfo getLocalMusicInfo() {
        return localMusicInfo;
    }

    public List<LocalMusicInfo> getMusicInfoList() {
        return musicInfoList;
    }

    public PlayerEvent setLocalMusicInfo(LocalMusicInfo localMusicInfo) {
        this.localMusicInfo = localMusicInfo;
        return this;
    }

    public PlayerEvent setMusicInfoList(List<LocalMusicInfo> musicInfoList) {
        this.musicInfoList = musicInfoList;
        return this;
    }
}
