package com.minolin.core.player;

import com.minolin.core.player.bean.LocalMusicInfo;
import com.minolin.framework.coremanager.ICoreModule;

import java.util.List;

/**
 * The room's music player: plays the user's player list into the room (the RTC engine's audio
 * mixing). State: 0 stopped, 1 playing, 2 paused. Play mode: 0 the list in order, 1 at random,
 * 2 one song over again.
 */
public interface IPlayerCore extends ICoreModule {

    List<LocalMusicInfo> requestLocalMusicInfos();

    List<LocalMusicInfo> requestPlayerListLocalMusicInfos();

    List<LocalMusicInfo> getPlayerListMusicInfos();

    void onScanComplete();

    void addMusicToPlayerList(List<LocalMusicInfo> musics);

    void deleteMusicFromPlayerList(List<LocalMusicInfo> musics);

    LocalMusicInfo getCurrent();

    int getState();

    /** Plays music, or resumes the paused song when null; below 0 when it can't be played. */
    int play(LocalMusicInfo music);

    /** The next song by the play mode; -3 when the player list is empty. */
    int playNext();

    int playNext(boolean auto);

    void playPro();

    void pause();

    void stop();

    int getPlayModel();

    int changePlayModel();

    long getCurrentPos();

    void setCurrentPos(int position);

    void setAudioMixingPosition(int position);

    int getCurrentVolume();

    void seekVolume(int volume);

    int getCurrentRecordingVolume();

    void seekRecordingVolume(int volume);
}
