/*
 * Mutable public fields with defaults: not minimized, no winner or loser, status -1 and not the
 * last round.
 */
package com.minolin.core.luckywheel.event;

import com.minolin.core.luckywheel.bean.LuckyWheelMember;

public class LuckyWheelPlayingEvent {

    public boolean isMinimize = false;

    public LuckyWheelMember winner;

    public LuckyWheelMember loser;

    public int status = -1; //状态，初始为-1

    public boolean isLast = false; //是否是最后一轮

}
