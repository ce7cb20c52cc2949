package com.minolin.live.ui.praise.ticker;

/**
 * Frame clock of the praise animation.
 */
public interface Ticker {
    void start();

    void stop();

    /** Drops the frames still pending. */
    void clear();
}
