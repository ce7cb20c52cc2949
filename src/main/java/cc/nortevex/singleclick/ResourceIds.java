/*
 * Exposes one int field set in a static block, so other classes do not inline it as a compile-time
 * constant.
 */
package cc.nortevex.singleclick;

/**
 * Holds a resource id.
 */
public final class ResourceIds {
  private ResourceIds() {}

  @SuppressWarnings("unused")
  public static final int resourceId;

  static {
    resourceId = 2131298906;
  }
}
