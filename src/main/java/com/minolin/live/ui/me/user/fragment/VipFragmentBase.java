/*
 * Declares an abstract class with no members, fields or methods.
 */
package com.minolin.live.ui.me.user.fragment;

public abstract class VipFragmentBase {}
