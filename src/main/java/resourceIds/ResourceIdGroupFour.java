/*
 * Holds one fixed int constant; the private constructor blocks instances.
 */
package resourceIds;

public final class ResourceIdGroupFour {
    public static final int resourceId = 2131886331;

    private ResourceIdGroupFour() {
    }
}
