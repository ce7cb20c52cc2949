/*
 * Holds one fixed int constant; the private constructor blocks instances.
 */
package resourceIds;

public final class ResourceIdGroupThree {
    public static final int resourceId = 2131165424;

    private ResourceIdGroupThree() {
    }
}
