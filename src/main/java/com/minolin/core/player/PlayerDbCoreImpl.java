/*
 * Stores each list as a Gson JSON string under its own key in a private preferences file, so the
 * device scan and the player list are written and read independently. Each replace overwrites the
 * whole list, and each query parses the stored string again and returns new objects.
 */
package com.minolin.core.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.player.bean.LocalMusicInfo;
import com.minolin.framework.coremanager.AbstractCoreManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The song lists as JSON in the app's preferences.
 */
public class PlayerDbCoreImpl extends AbstractCoreManager implements IPlayerDbCore {

    private static final String NAME = "player_db";
    private static final String KEY_LOCAL = "local_musics";
    private static final String KEY_PLAYER_LIST = "player_list";

    /**
     * The preferences are looked up through the core's context on each call instead of being held.
     */
    private SharedPreferences preferences() {
        return getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private void save(String key, List<LocalMusicInfo> musics) {
        // apply writes to disk in the background, but a later read in the same process already
        // sees the new string.
        preferences().edit().putString(key, GsonFactory.getSingletonGson().toJson(musics)).apply();
    }

    private List<LocalMusicInfo> load(String key) {
        String json = preferences().getString(key, null);
        if (json == null) {
            // A list that was never saved reads as an empty list rather than null.
            return new ArrayList<>();
        }
        return GsonFactory.getSingletonGson().fromJson(json, new TypeToken<List<LocalMusicInfo>>() {
        }.getType());
    }

    @Override
    public void replaceAllLocalMusics(List<LocalMusicInfo> musics) {
        save(KEY_LOCAL, musics);
    }

    @Override
    public List<LocalMusicInfo> queryAllLocalMusics() {
        return load(KEY_LOCAL);
    }

    @Override
    public void replacePlayerList(List<LocalMusicInfo> musics) {
        save(KEY_PLAYER_LIST, musics);
    }

    @Override
    public List<LocalMusicInfo> queryPlayerList() {
        return load(KEY_PLAYER_LIST);
    }
}
