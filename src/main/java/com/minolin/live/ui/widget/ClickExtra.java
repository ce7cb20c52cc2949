package com.minolin.live.ui.widget;

/**
 * Extra data an item click may carry to the list's click listener beside the action, view and
 * position.
 */
public class ClickExtra {
}
