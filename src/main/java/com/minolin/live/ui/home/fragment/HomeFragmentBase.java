/*
 * Declares an empty abstract class in the home fragment package.
 */
package com.minolin.live.ui.home.fragment;

public abstract class HomeFragmentBase {
}
