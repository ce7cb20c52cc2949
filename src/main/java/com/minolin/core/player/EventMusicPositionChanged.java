package com.minolin.core.player;

/**
 * The playing song reached position (ms).
 */
public class EventMusicPositionChanged {
    private final long position;

    public EventMusicPositionChanged(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }
}
