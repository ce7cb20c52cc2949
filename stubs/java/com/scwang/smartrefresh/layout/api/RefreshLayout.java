// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): the refresh layout as its listeners and headers see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Whether the content moves down with the header. */
    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);
}
