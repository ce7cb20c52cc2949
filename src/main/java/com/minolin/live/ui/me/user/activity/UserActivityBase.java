/*
 * Declares an empty abstract base type with no members.
 */
package com.minolin.live.ui.me.user.activity;

public abstract class UserActivityBase {}
