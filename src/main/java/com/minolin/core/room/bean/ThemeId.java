/*
 * Declares six distinct int theme ids, numbered 1 through 6.
 */
package com.minolin.core.room.bean;

public interface ThemeId {
    int CHAT = 1;
    int MUSIC = 2;
    int BIRTHDAY = 3;
    int POETRY = 4;
    int CP = 5;
    int BOSS = 6;
}
