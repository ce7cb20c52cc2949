package com.minolin.core.player;

import com.minolin.core.player.bean.LocalMusicInfo;
import com.minolin.framework.coremanager.ICoreModule;

import java.util.List;

/**
 * Keeps the songs found on the device and the user's player list across starts.
 */
public interface IPlayerDbCore extends ICoreModule {

    void replaceAllLocalMusics(List<LocalMusicInfo> musics);

    List<LocalMusicInfo> queryAllLocalMusics();

    void replacePlayerList(List<LocalMusicInfo> musics);

    List<LocalMusicInfo> queryPlayerList();
}
