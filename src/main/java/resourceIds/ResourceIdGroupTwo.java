/*
 * Holds four consecutive fixed int constants; the private constructor blocks instances of this
 * holder class.
 */
package resourceIds;

public final class ResourceIdGroupTwo {
    public static final int resourceIdA = 2131099759;
    public static final int resourceIdB = 2131099760;
    public static final int resourceIdC = 2131099761;
    public static final int resourceIdD = 2131099762;

    private ResourceIdGroupTwo() {
    }
}
