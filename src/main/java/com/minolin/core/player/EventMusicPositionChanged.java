package com.minolin.core.player;

public class EventMusicPositionChanged {
}
