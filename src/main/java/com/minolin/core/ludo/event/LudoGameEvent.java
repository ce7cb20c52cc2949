/*
 * Message object pairing one of five integer event codes (open, start, end, minimize, maximize)
 * with an optional InteractiveGameInfo. setGameInfo returns the event itself, so creating an event
 * and attaching a game fit in one expression.
 */
package com.minolin.core.ludo.event;

import com.minolin.core.ludo.bean.InteractiveGameInfo;

public class LudoGameEvent {

    public static final int EVENT_OPEN = 1;
    public static final int EVENT_START = 2;
    public static final int EVENT_END = 3;
    public static final int EVENT_MINIMIZE = 4;
    public static final int EVENT_MAXIMIZE = 5;

    private int event;
    private InteractiveGameInfo gameInfo;

    public LudoGameEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public InteractiveGameInfo getGameInfo() {
        return gameInfo;
    }

    public LudoGameEvent setGameInfo(InteractiveGameInfo gameInfo) {
        this.gameInfo = gameInfo;
        return this;
    }
}
