/*
 * Carries a level event code with optional level data and an experience amount; the code is fixed
 * at construction and the payload is attached by chained setters.
 */
package com.minolin.core.user.event;

import com.minolin.core.user.bean.LevelExpInfo;

public class UserLevelEvent {
    /**
     * 更新等级经验
     */
    public static final int EVENT_ON_UPDATE_LEVEL_EXP = 1;

    /***
     * 用户升级
     */
    public static final int EVENT_ON_USER_LEVEL_UP = 2;


    private LevelExpInfo levelExpInfo;
    private final int event;
    /**
     * A long that stays 0 until setExp is called.
     */
    private long exp;


    public UserLevelEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public long getExp() {
        return exp;
    }

    public LevelExpInfo getLevelExpInfo() {
        return levelExpInfo;
    }

    public UserLevelEvent setExp(long exp) {
        this.exp = exp;
        return this;
    }

    public UserLevelEvent setLevelExpInfo(LevelExpInfo levelExpInfo) {
        this.levelExpInfo = levelExpInfo;
        return this;
    }
}
