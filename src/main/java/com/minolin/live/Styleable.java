package com.minolin.live;

/**
 * MarqueeView's attributes (res start_attrs.xml): 0 animation duration, 1 animation type, 2 gravity, 3 flip
 * interval, 4 single line, 5 text colour, 6 text size.
 */
public final class Styleable {
  public static final int[] MarqueeViewStyle = R.styleable.MarqueeViewStyle;
}
