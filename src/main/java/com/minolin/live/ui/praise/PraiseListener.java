package com.minolin.live.ui.praise;

/**
 * Listener of a praise animation.
 */
public interface PraiseListener {
}
