/*
 * Holds the same song fields as LocalMusicInfo with Lombok accessors; setArtistName is an extra
 * setter beside the generated setArtistNames, and both write the same list.
 */
package com.minolin.core.player.bean;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * A song of the music library.
 */
@Data
public class MusicInfo implements Serializable {
    private long localId;
    private String songId;
    private String songName;
    private String albumName;
    private List<String> artistNames;
    private String localUri;
    private long duration;
    private String year;
    private boolean select;

    public void setArtistName(List<String> artistNames) {
        this.artistNames = artistNames;
    }
}
