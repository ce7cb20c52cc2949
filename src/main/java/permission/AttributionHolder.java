/*
 * Immutable holder for one AttributionSource, set at construction and returned unchanged by
 * getSource.
 */
package permission;

import android.content.AttributionSource;

public final class AttributionHolder {
    private final AttributionSource source;

    public AttributionHolder(AttributionSource source) {
        this.source = source;
    }

    public AttributionSource getSource() {
        return this.source;
    }
}
