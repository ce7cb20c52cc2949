/*
 * Empty class with no members or behavior.
 */
package com.minolin.live.ui.widget;

public class EmptyWidget {}
