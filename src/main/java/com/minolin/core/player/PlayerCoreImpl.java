/*
 * Plays songs from the persisted player list through RtcEngineManager's audio mixing, and tracks
 * the current song, state, play mode, position and volumes in fields. Every state change goes
 * through changeState, which posts a PlayerEvent and calls the IPlayerCoreClient methods by name.
 * The player list is loaded lazily from IPlayerDbCore, edited as a copy and written back whole by
 * savePlayerList. When the room event stream reports that mixing finished while playing,
 * playNext(true) advances by the play mode. play, playNext and playPro all end in play, which
 * returns the engine's code.
 */
package com.minolin.core.player;

import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.player.bean.LocalMusicInfo;
import com.minolin.core.player.event.PlayerEvent;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.coremanager.CoreManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayerCoreImpl extends AbstractCoreManager implements IPlayerCore {

    private static final int STATE_STOP = 0;
    private static final int STATE_PLAY = 1;
    private static final int STATE_PAUSE = 2;
    /**
     * changePlayModel cycles the modes with (mode + 1) % 3, so the three values must stay 0, 1 and
     * 2.
     */
    private static final int MODE_LIST = 0;
    private static final int MODE_RANDOM = 1;
    private static final int MODE_SINGLE = 2;
    /** RoomEvent of the RTC engine: the song's mixing came to its end. */
    private static final int EVENT_MIXING_FINISHED = 40;

    private final Random random = new Random();
    /**
     * Null until first read; getPlayerListMusicInfos loads it from the store, and savePlayerList
     * replaces it with a new list.
     */
    private List<LocalMusicInfo> playerList;
    private LocalMusicInfo current;
    private int state = STATE_STOP;
    private int playModel = MODE_LIST;
    /**
     * Nothing here advances it during playback; it changes only in play, stop, setCurrentPos and
     * setAudioMixingPosition.
     */
    private long currentPos;
    /**
     * Applied to the engine at each song start in play, so a volume set while stopped takes effect
     * on the next song.
     */
    private int volume = 50;
    private int recordingVolume = 100;

    public PlayerCoreImpl() {
        NIMNetEaseManager.get().getChatRoomEventObservable().subscribe(event -> {
            // Only a playing player advances, so a song finishing after pause or stop starts
            // nothing; auto = true makes single mode repeat the song.
            if (event.getEvent() == EVENT_MIXING_FINISHED && state == STATE_PLAY) {
                playNext(true);
            }
        });
    }

    private static IPlayerDbCore db() {
        return CoreManager.getCore(IPlayerDbCore.class);
    }

    @Override
    public List<LocalMusicInfo> requestLocalMusicInfos() {
        return db().queryAllLocalMusics();
    }

    @Override
    public List<LocalMusicInfo> requestPlayerListLocalMusicInfos() {
        playerList = db().queryPlayerList();
        return playerList;
    }

    @Override
    public List<LocalMusicInfo> getPlayerListMusicInfos() {
        return playerList == null ? requestPlayerListLocalMusicInfos() : playerList;
    }

    @Override
    public void onScanComplete() {
        EventBus.getDefault().post(new PlayerEvent(PlayerEvent.EVENT_ON_REFRESH_LOCAL_MUSIC).setMusicInfoList(requestLocalMusicInfos()));
    }

    @Override
    public void addMusicToPlayerList(List<LocalMusicInfo> musics) {
        // Works on a copy, so the cached list changes only when savePlayerList swaps it in. Songs
        // already present by localId are skipped, including repeats inside musics: adding ids [5,
        // 5] to an empty list keeps one.
        List<LocalMusicInfo> list = new ArrayList<>(getPlayerListMusicInfos());
        for (LocalMusicInfo music : musics) {
            if (indexOf(list, music) < 0) {
                list.add(music);
            }
        }
        savePlayerList(list);
    }

    @Override
    public void deleteMusicFromPlayerList(List<LocalMusicInfo> musics) {
        List<LocalMusicInfo> list = new ArrayList<>(getPlayerListMusicInfos());
        for (LocalMusicInfo music : musics) {
            int index = indexOf(list, music);
            if (index >= 0) {
                list.remove(index);
            }
            // The current song stops when it is in musics, even if it was not found in the list.
            if (current != null && current.getLocalId() == music.getLocalId()) {
                stop();
            }
        }
        savePlayerList(list);
    }

    private void savePlayerList(List<LocalMusicInfo> list) {
        // Order is cache, persist, then notify, so listeners that read getPlayerListMusicInfos see
        // the new list.
        playerList = list;
        db().replacePlayerList(list);
        EventBus.getDefault().post(new PlayerEvent(PlayerEvent.EVENT_ON_REFRESH_PLAYER_LIST).setMusicInfoList(list));
        notifyClients(IPlayerCoreClient.class, "onRefreshPlayerList", list);
    }

    /**
     * Matches by localId instead of equals, because Lombok's equals on LocalMusicInfo compares
     * every field, including the select flag.
     */
    private static int indexOf(List<LocalMusicInfo> list, LocalMusicInfo music) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLocalId() == music.getLocalId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public LocalMusicInfo getCurrent() {
        return current;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int play(LocalMusicInfo music) {
        if (music == null) {
            // A null argument only resumes: from stop or play it returns -1 and changes nothing.
            if (state != STATE_PAUSE || current == null) {
                return -1;
            }
            RtcEngineManager.get().resumeAudioMixing();
            changeState(STATE_PLAY);
            return 0;
        }
        // Returns -2 when the song has no path or its file is gone; current and state stay as they
        // were.
        if (music.getLocalUri() == null || !new File(music.getLocalUri()).exists()) {
            return -2;
        }
        int ret = RtcEngineManager.get().startAudioMixing(music.getLocalUri(), false, 1, 0);
        // The engine's negative code is passed back as is, and current and state are left
        // unchanged.
        if (ret < 0) {
            return ret;
        }
        RtcEngineManager.get().adjustAudioMixingVolume(volume);
        current = music;
        // A new song always starts its position at 0.
        currentPos = 0;
        EventBus.getDefault().post(new PlayerEvent(PlayerEvent.EVENT_ON_CURRENT_MUSIC_UPDATE).setLocalMusicInfo(music));
        notifyClients(IPlayerCoreClient.class, "onCurrentMusicUpdate", music);
        changeState(STATE_PLAY);
        return 0;
    }

    private void changeState(int newState) {
        state = newState;
        // Posts with the current song, which stop has already set to null.
        EventBus.getDefault().post(new PlayerEvent(PlayerEvent.EVENT_ON_MUSIC_STATE_CHANGE).setLocalMusicInfo(current));
        notifyClients(IPlayerCoreClient.class, "onMusicStateChange");
        // onMusicStateChange is called for every change, then one of onMusicPlaying, onMusicPause
        // or onMusicStop.
        if (newState == STATE_PLAY) {
            notifyClients(IPlayerCoreClient.class, "onMusicPlaying", current);
        } else if (newState == STATE_PAUSE) {
            notifyClients(IPlayerCoreClient.class, "onMusicPause", current);
        } else {
            notifyClients(IPlayerCoreClient.class, "onMusicStop");
        }
    }

    @Override
    public int playNext() {
        return playNext(false);
    }

    /** auto: the song ended by itself, so one-song mode plays it again. */
    @Override
    public int playNext(boolean auto) {
        List<LocalMusicInfo> list = getPlayerListMusicInfos();
        if (list.isEmpty()) {
            return -3;
        }
        // The index is -1 when nothing plays or the current song has left the list, so the next
        // step starts at the first song: (-1 + 1) % n = 0.
        int index = current == null ? -1 : indexOf(list, current);
        // Random mode may pick the song that is already playing.
        if (playModel == MODE_RANDOM) {
            index = random.nextInt(list.size());
        } else if (!(playModel == MODE_SINGLE && auto && index >= 0)) {
            index = (index + 1) % list.size();
        }
        return play(list.get(index));
    }

    @Override
    public void playPro() {
        List<LocalMusicInfo> list = getPlayerListMusicInfos();
        if (!list.isEmpty()) {
            // With no current song this starts from 0, so previous goes to the last song: 3 songs
            // give (0 - 1 + 3) % 3 = 2. The result of play is dropped.
            int index = current == null ? 0 : indexOf(list, current);
            play(list.get((index - 1 + list.size()) % list.size()));
        }
    }

    @Override
    public void pause() {
        // Only a playing player pauses; otherwise nothing is sent to the engine.
        if (state == STATE_PLAY) {
            RtcEngineManager.get().pauseAudioMixing();
            changeState(STATE_PAUSE);
        }
    }

    @Override
    public void stop() {
        // Stopping clears current and the position; a second stop does nothing.
        if (state != STATE_STOP) {
            RtcEngineManager.get().stopAudioMixing();
            current = null;
            currentPos = 0;
            changeState(STATE_STOP);
        }
    }

    @Override
    public int getPlayModel() {
        return playModel;
    }

    @Override
    public int changePlayModel() {
        playModel = (playModel + 1) % 3;
        return playModel;
    }

    @Override
    public long getCurrentPos() {
        return currentPos;
    }

    @Override
    public void setCurrentPos(int position) {
        currentPos = position;
    }

    @Override
    public void setAudioMixingPosition(int position) {
        RtcEngineManager.get().setAudioMixingPosition(position);
        currentPos = position;
    }

    @Override
    public int getCurrentVolume() {
        return volume;
    }

    @Override
    public void seekVolume(int volume) {
        // Kept even when nothing plays, and sent to the engine right away as well.
        this.volume = volume;
        RtcEngineManager.get().adjustAudioMixingVolume(volume);
    }

    @Override
    public int getCurrentRecordingVolume() {
        return recordingVolume;
    }

    @Override
    public void seekRecordingVolume(int volume) {
        recordingVolume = volume;
        RtcEngineManager.get().adjustRecordingSignalVolume(volume);
    }
}
