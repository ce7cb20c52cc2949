package com.minolin.live;

/**
 * FaceuCheckBox's attributes (res start_attrs.xml): 1 the selection animation's SVGA url, 2 the icon, 3 the name.
 */
public final class AttrStyleables {
  public static final int[] faceuLayout = R.styleable.FaceuCheckBox;
}
