/*
 * Holds one fixed int constant; the private constructor blocks instances.
 */
package resourceIds;

public final class ResourceIdGroupOne {
    public static final int resourceId = 2130968785;

    private ResourceIdGroupOne() {
    }
}
