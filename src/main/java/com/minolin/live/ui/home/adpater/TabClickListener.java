/*
 * Callback receiving the zero-based index of a tapped tab.
 */
package com.minolin.live.ui.home.adpater;

public interface TabClickListener {
    void onTabClick(int index);
}
