package com.minolin.live;

/**
 * The pig fight's record images by name (bg_pig_ + the winning pig's number, looked up by field name): each is
 * that pig's image, as the fight view shows the winner.
 */
public final class PigBackgroundResources {
  public static final int bg_pig_1 = R.mipmap.ic_pig_1;
  public static final int bg_pig_2 = R.mipmap.ic_pig_2;
  public static final int bg_pig_3 = R.mipmap.ic_pig_3;
  public static final int bg_pig_4 = R.mipmap.ic_pig_4;
  public static final int bg_pig_5 = R.mipmap.ic_pig_5;
  public static final int bg_pig_6 = R.mipmap.ic_pig_6;
  public static final int bg_pig_7 = R.mipmap.ic_pig_7;
  public static final int bg_pig_8 = R.mipmap.ic_pig_8;
}
