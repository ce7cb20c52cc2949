/*
 * Holds fixed tables of integer ids as public static int arrays; the class has no instances and no
 * methods. Each array is built once when the class initialises. Three further fields refer to the
 * R.styleable arrays themselves rather than copies. A value's position in its array is its index
 * in a TypedArray obtained with that array, so the order of the entries matters.
 */
package com.minolin.live;

/**
 * Attribute id arrays for the app's styleable declarations.
 */
public final class StyleableAttrs {
  /**
   * In attrSetA, 2130969178 sits at index 6. Here and in every other array of this class, the ids
   * run in ascending order.
   */
  public static final int[] attrSetA = new int[] { 16843003, 16843004, 16843006, 16843009, 16843051, 16843313,
      2130969178, 2130969179 };

  public static final int[] attrSetB = new int[] { 2130968632, 2130968901, 2130968970, 2130969468, 2130969806,
      2130969819, 2130969909, 2130970128 };

  /**
   * Indices count positions, not gaps between ids: 2130969407 is index 14 and 2130969409 is index
   * 15.
   */
  public static final int[] attrSetC = new int[] { 2130968694, 2130969150, 2130969151, 2130969152, 2130969153,
      2130969224, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969394, 2130969395, 2130969406,
      2130969407, 2130969409, 2130969410, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130970049,
      2130970052, 2130970054, 2130970061, 2130970095, 2130970096 };

  public static final int[] attrSetD = new int[] { 16843033, 2130968711, 2130968712, 2130968713, 2130968714,
      2130968715 };

  public static final int[] attrSetE = new int[] { 2130968716, 2130968717, 2130968718, 2130968719, 2130968720,
      2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729 };

  /**
   * Shares 2130968649, 2130969223, 2130969600 and 2130969800 with attrSetZ.
   */
  public static final int[] attrSetF = new int[] { 2130968649, 2130968800, 2130969223, 2130969247, 2130969564,
      2130969565, 2130969600, 2130969800 };

  public static final int[] attrSetG = new int[] { 2130969164, 2130969257, 2130969258, 2130969259, 2130969401,
      2130969434, 2130969435, 2130970017, 2130970115 };

  public static final int[] attrSetH = new int[] { 2130968878, 2130969184, 2130969975, 2130970019 };

  public static final int[] attrSetI = new int[] { 2130968796, 2130968797, 2130968852, 2130968853, 2130968854,
      2130968855 };

  public static final int[] attrSetJ = new int[] { 2130968631, 2130968799, 2130968806, 2130968807, 2130968808,
      2130968809, 2130968976, 2130968984, 2130969018, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038,
      2130969393, 2130969396, 2130969651, 2130969652, 2130969653, 2130969654, 2130969700, 2130969706, 2130969764,
      2130969765, 2130969766, 2130969767, 2130969815, 2130969881, 2130969910, 2130969911 };

  /**
   * Holds a single entry, so only index 0 is valid. The same holds for attrSetQ, attrSetR,
   * attrSetU, attrSetBigA, attrSetBigD and attrSetBigF.
   */
  public static final int[] attrSetK = new int[] { 2130968576 };

  public static final int[] attrSetL = new int[] { 2130968810, 2130968811, 2130968812, 2130968813 };

  public static final int[] attrSetM = new int[] { 2130968658, 2130969146 };

  /**
   * 16843049 is also in attrSetO; in both arrays it sits at index 1.
   */
  public static final int[] attrSetN = new int[] { 16842930, 16843049, 2130969170, 2130969171, 2130969172,
      2130969175, 2130969176, 2130969177 };

  public static final int[] attrSetO = new int[] { 16842976, 16843049, 16843685, 2130969003 };

  public static final int[] attrSetP = new int[] { 2130968756, 2130968757, 2130968758, 2130968759, 2130968760,
      2130968761, 2130968762, 2130968763, 2130969695 };

  public static final int[] attrSetQ = new int[] { 2130969400 };

  public static final int[] attrSetR = new int[] { 2130969429 };

  public static final int[] attrSetS = new int[] { 2130969138, 2130969218, 2130969219, 2130969220, 2130969221,
      2130969601, 2130969602, 2130969603, 2130969604, 2130969912, 2130969913, 2130969914, 2130969916, 2130970098 };

  public static final int[] attrSetT = new int[] { 2130969964, 2130969965, 2130969966, 2130969967, 2130969968,
      2130969969 };

  public static final int[] attrSetU = new int[] { 2130968985 };

  public static final int[] attrSetV = new int[] { 2130969570, 2130969571, 2130969572, 2130969573, 2130969574,
      2130969575, 2130969576 };

  public static final int[] attrSetW = new int[] { 2130969526, 2130969527, 2130969528, 2130969529 };

  public static final int[] attrSetX = new int[] { 2130968656, 2130968802, 2130969255, 2130969256, 2130969260,
      2130969477, 2130969599, 2130969675, 2130969676, 2130969677, 2130969678, 2130969733, 2130970084, 2130970185 };

  public static final int[] attrSetY = new int[] { 2130968732, 2130969829, 2130970097 };

  /**
   * The same id can have a different index in each array: 2130969800 is index 10 here, 7 in
   * attrSetF and 0 in attrSetBigF.
   */
  public static final int[] attrSetZ = new int[] { 2130968649, 2130969208, 2130969210, 2130969211, 2130969212,
      2130969213, 2130969215, 2130969216, 2130969223, 2130969600, 2130969800 };

  public static final int[] attrSetBigA = new int[] { 2130969908 };

  public static final int[] attrSetBigB = new int[] { 2130969919, 2130969920 };

  public static final int[] attrSetBigC = new int[] { 2130969588, 2130969589, 2130969762, 2130969763, 2130969963,
      2130970018 };

  public static final int[] attrSetBigD = new int[] { 2130969433 };

  public static final int[] attrSetBigE = new int[] { 2130970132, 2130970133, 2130970134 };

  public static final int[] attrSetBigF = new int[] { 2130969800 };

  public static final int[] attrSetBigG = new int[] { 2130970135, 2130970136, 2130970137, 2130970138 };

  /**
   * Holds 47 ids, so valid indices run from 0 to 46; 2130970201 is index 22.
   */
  public static final int[] attrSetBigH = new int[] { 2130970146, 2130970147, 2130970148, 2130970149, 2130970150,
      2130970151, 2130970152, 2130970153, 2130970154, 2130970160, 2130970161, 2130970162, 2130970164, 2130970165,
      2130970166, 2130970167, 2130970168, 2130970169, 2130970170, 2130970173, 2130970177, 2130970183, 2130970201,
      2130970202, 2130970203, 2130970204, 2130970205, 2130970206, 2130970207, 2130970208, 2130970209, 2130970210,
      2130970211, 2130970212, 2130970213, 2130970214, 2130970215, 2130970216, 2130970217, 2130970218, 2130970219,
      2130970220, 2130970221, 2130970222, 2130970223, 2130970224, 2130970225 };

  public static final int[] attrSetBigI = new int[] { 2130968736, 2130968737, 2130968738 };

  public static final int[] attrSetBigJ = new int[] { 2130968710, 2130968798, 2130969392, 2130969699 };

  /**
   * Private, so the class cannot be instantiated and its fields are reached only statically.
   * Because the arrays are final only as references, every reader shares the same array instances,
   * and a change to an element is seen by all of them.
   */
  private StyleableAttrs() {
  }
  /** MainTab's attributes (res start_attrs.xml): 0 icon, 1 selected icon, 2 text, 3 text colour, 4 selected text colour. */
  public static final int[] mainTabAttrs = R.styleable.MainTab;

  /** LocationView's attribute: 0 its index among the layout's children. */
  public static final int[] locationViewAttrs = R.styleable.LocationView;

  /** VerticalScrollLayout's attributes: 0 animation duration, 1 whether that duration is used, 2 flip interval. */
  public static final int[] verticalScrollLayoutAttrs = R.styleable.VerticalScrollLayout;
}
